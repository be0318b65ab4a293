package com.bratano.gallery;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.LoggingSubscriber;

import rx.Observer;

/**
 * Copies only after the restore completes; an error skips the copy.
 */
class RestoreThenCopySubscriber extends LoggingSubscriber {
    final CopyOnSubscribe copier;
    final MediaItem media;
    final Observer subscriber;

    RestoreThenCopySubscriber(CopyOnSubscribe copier, MediaItem media, Observer subscriber) {
        this.copier = copier;
        this.media = media;
        this.subscriber = subscriber;
    }

    @Override
    public void onCompleted() {
        Log2.debug(MediaCopier.TAG, "Image restored - copying");
        // With no file path, the item is fetched again from the snapshot so the copy uses the item
        // as it is after the restore.
        if (media.getFilePath() == null) {
            MediaItem updatedItem = GalleryApplication.getModel().getItem(copier.snapshot);
            copier.copyFromContentResolver(updatedItem, subscriber);
        } else {
            // try making a copy from Content Resolver
            copier.copyFromContentResolver(media, subscriber);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The restore failure is passed on, so the copy Observable ends with the same error.
        Log2.errorWithThrowable(MediaCopier.TAG, "Image restoring error", e);
        subscriber.onError(e);
    }
}
