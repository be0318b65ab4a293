package com.bratano.gallery.permissions;

/**
 * Starts true, so a first check that already finds permissions granted does not restart.
 */
public class PermissionFlag {

    private boolean rationaleShown = true;

    public boolean getRationaleShown() {
        return rationaleShown;
    }

    public void setRationaleShown(boolean isRationaleShown) {
        this.rationaleShown = isRationaleShown;
    }
}
