/*
 * Receives the item from a restore started by restoreMedia and hands its URI to the share view. A
 * restore error is only logged, so the share view is never told about it.
 */
package com.bratano.gallery.mediaactions;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.LoggingSubscriber;

class ImageRestoreCallback extends LoggingSubscriber<MediaItem> {
    final MediaPresenterImpl presenter;

    ImageRestoreCallback(MediaPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(MediaItem media) {
        presenter.shareView.shareUri(media.getUri());
    }

    @Override
    public void onError(Throwable e) {
        Log2.warnWithThrowable(MediaPresenterImpl.TAG, "Image restoring error", e);
    }
}
