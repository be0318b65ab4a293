/*
 * Forwards every visibility change of the video item to the media show listener's updateUi,
 * ignoring which visibility value was reported.
 */
package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.util.VisibilityListener;

class VideoPositionListener implements VisibilityListener {

    final ItemVideo video;

    VideoPositionListener(ItemVideo video) {
        this.video = video;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        video.mediaShowListener.updateUi();
    }

}
