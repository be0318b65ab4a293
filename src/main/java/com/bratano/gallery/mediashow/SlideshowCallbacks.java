/*
 * Start and stop notifications for a slideshow, with no arguments.
 */
package com.bratano.gallery.mediashow;

public interface SlideshowCallbacks {
    public void onSlideshowStart();
    public void onSlideshowStop();
}
