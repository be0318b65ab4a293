/*
 * Handles taps on a video item by requesting a restore, but only when the item has media and that
 * media reports isLocalOrRemote() as false.
 */
package com.bratano.gallery.mediashow.items;

import android.view.View;

class VideoClickListener implements View.OnClickListener {

    final ItemVideo video;

    VideoClickListener(ItemVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if (video.media != null && !video.media.isLocalOrRemote()) {
            video.requestRestore(true);
        }
    }
}
