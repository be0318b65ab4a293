/*
 * Records whether the last permission check found everything granted; it starts out true.
 */
package com.bratano.gallery.permissions;

public class PermissionFlag {

    private boolean granted = true;

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
