/*
 * Picasso callback for a thumbnail load. On success it resets the owner. On failure it retries
 * with the full image through the loader, but only if the owner still shows the same item. The
 * view is held weakly, so the retry does nothing once the view is gone.
 */
package com.bratano.gallery.util;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepositoryImpl;
import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

class ThumbnailCallback implements Callback {

    final ThumbnailLoader loader;

    final MediaItem item;

    final WeakReference viewRef;

    ThumbnailCallback(ThumbnailLoader loader, MediaItem item, WeakReference viewRef) {
        this.loader = loader;
        this.item = item;
        this.viewRef = viewRef;
    }

    @Override
    public void onSuccess() {
        loader.owner.reset();
    }

    @Override
    public void onError() {
        // Load the full image only if this item is still the one being shown
        if (loader.owner.getCurrentSnapshot().equals(MediaRepositoryImpl.toSnapshot(item))) {
            loader.displayFullImage(viewRef, item);
        }
    }
}
