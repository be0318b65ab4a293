package com.bratano.gallery.util;

/**
 * Callback for showing or hiding bars and controls and for reading the current index.
 */
public interface ControlsCallback {
    void setBarsVisible(boolean isVisible);

    void setControlsVisible(boolean isVisible);

    int getCurrentIndex();
}
