/*
 * The controller null-checks getState results and checks isReady before acting on menu events.
 */
package com.bratano.gallery.mediashow;

/**
 * Host access used by MediaShowMenuController.
 */
public interface MediaShowHost {
    boolean isReady();
    void startSlideshow(int delay);
    void navigateUp();
    void resetHideTimer();
    MediaShowActivityState getState();
}
