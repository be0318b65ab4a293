package com.bratano.gallery.albumdetail;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.LoggingSubscriber;

/**
 * Passes the bucket name of each received item to the activity's title
 */
class ItemSelectionObserver extends LoggingSubscriber {
    final AlbumDetailActivity activity;

    ItemSelectionObserver(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        onItemLoaded((MediaItem) value);
    }

    public void onItemLoaded(MediaItem item) {
        // Null items are ignored, so the current title stays as it is.
        if (item != null) {
            activity.updateTitle(item.getBucketName());
        }
    }
}
