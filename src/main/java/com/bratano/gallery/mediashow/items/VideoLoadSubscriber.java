/*
 * Receives the result of cancelling a restore started from a VideoLoadAction; errors are only
 * logged, while completion drops the item's restore subscription and shows its restore button
 * again.
 */
package com.bratano.gallery.mediashow.items;

import android.view.View;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.util.LoggingSubscriber;
import com.bratano.gallery.util.MediaUtils;

class VideoLoadSubscriber extends LoggingSubscriber {

    final VideoLoadAction video;

    VideoLoadSubscriber(VideoLoadAction video) {
        this.video = video;
    }

    @Override
    public void onError(Throwable e) {
        Log2.error(ItemVideo.TAG, e.getMessage());
    }

    @Override
    public void onCompleted() {
        // The field holds the action, so video.video reaches the item itself.
        MediaUtils.unsubscribeQuietly(video.video.restoreSubscription);
        video.video.restoreButton.setVisibility(View.VISIBLE); // should we go back to button state if we cancel?
    }
}
