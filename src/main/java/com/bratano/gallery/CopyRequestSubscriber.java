/*
 * Bridges the media lookup to the copy. It remembers whether an item arrived, forwards lookup
 * errors to the downstream subscriber, and sends each item down either the restore-then-copy route
 * or the direct file-copy route.
 */
package com.bratano.gallery;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.LoggingSubscriber;

import rx.Subscriber;

class CopyRequestSubscriber extends LoggingSubscriber {
    final CopyOnSubscribe copier;
    final Subscriber subscriber;

    CopyRequestSubscriber(CopyOnSubscribe copier, Subscriber subscriber) {
        this.copier = copier;
        this.subscriber = subscriber;
    }

    /**
     * Set once the item arrives; a load that completes without one is reported as a missing item.
     */
    private boolean itemReceived;

    @Override
    public void onNext(Object item) {
        itemReceived = true;
        startCopy((MediaItem) item);
    }

    @Override
    public void onCompleted() {
        // A lookup that completes without emitting counts as a null item, so startCopy sends an
        // IllegalArgumentException downstream.
        if (!itemReceived) {
            startCopy(null);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        subscriber.onError(e);
    }

    public void startCopy(MediaItem mediaItem) {
        // Any exception thrown synchronously by either copy route lands in the catch below and is
        // logged and passed to onError.
        try {
            if (mediaItem == null || mediaItem.getUri() == null) {
                subscriber.onError(new IllegalArgumentException("Cannot copy null file or URI"));
            } else {
                // Items for which isNextbit() is true go through restoreAndCopy, which restores
                // them before copying through the content resolver.
                if (mediaItem.isNextbit()) {
                    copier.restoreAndCopy(mediaItem, subscriber);
                } else {
                    // item comes from the MediaStore, so copy directly from its file
                    CopyOnSubscribe.copyFromMediaStore(mediaItem, subscriber);
                }
            }
        } catch (Exception e) {
            Log2.debugWithThrowable(MediaCopier.TAG, "Error while copying a file", e);
            subscriber.onError(e);
        }
    }
}
