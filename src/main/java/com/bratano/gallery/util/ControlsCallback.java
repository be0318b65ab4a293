package com.bratano.gallery.util;

/**
 * Callback for switching selection mode, marking the item selected and reading the current index.
 */
public interface ControlsCallback {
    void setSelectionMode(boolean active);

    void setItemSelected(boolean selected);

    int getCurrentIndex();
}
