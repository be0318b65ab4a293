/*
 * Picasso callback for a video thumbnail load: success hides the item's progress bar, while an
 * error only logs under the item's tag and leaves the bar as it is.
 */
package com.bratano.gallery.mediashow.items;

import android.view.View;

import com.bratano.gallery.logging.Log2;
import com.squareup.picasso.Callback;

class ThumbnailLoadCallback implements Callback {

    final ItemVideo video;

    ThumbnailLoadCallback(ItemVideo video) {
        this.video = video;
    }

    @Override
    public void onSuccess() {
        video.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        Log2.error(ItemVideo.TAG, "Error loading thumbnail");
    }
}
