/*
 * Turns ThumbnailListener events into observer calls, holding the observer and the image view only
 * weakly. A plain load completes the observer; a failed restore reports
 * CouldNotRestoreThumbnailException. A successful restore starts a second request through the
 * owner's loadDirect into the same view at the original size. That request reports through
 * ObserverCallback and has no restore step, so each item gets at most one retry. Each outcome does
 * nothing once the observer has been collected.
 */
package com.bratano.gallery.mediashow.imageloading;

import android.graphics.Point;
import android.widget.ImageView;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.ThumbnailListener;

import java.lang.ref.WeakReference;

/**
 * Handles notifications from thumbnail loading requests.
 */
class ThumbnailCallback implements ThumbnailListener {

    /**
     * Used only for the follow-up request after a restore.
     */
    final ThumbnailLoader owner;

    final WeakReference observerRef;
    final WeakReference viewRef;
    final Point viewSize;

    ThumbnailCallback(ThumbnailLoader owner, WeakReference observerRef, WeakReference viewRef, Point viewSize) {
        this.owner = owner;
        this.observerRef = observerRef;
        this.viewRef = viewRef;
        this.viewSize = viewSize;
    }

    @Override
    public void onLoaded(MediaItem media) {
        // A successful load calls only onCompleted on the observer and passes no media.
        Log2.debug(ThumbnailLoader.tag, "Thumbnail loaded for media: " + media.getId() + " is waiting for update? " +  (observerRef.get() != null));
        if (observerRef.get() != null) {
            ((rx.Observer) observerRef.get()).onCompleted();
        }
    }

    @Override
    public void onRestored(MediaItem media) {
        // Thumbnail restored, load it into the view if both view and observer are still alive.
        if (viewRef.get() != null && observerRef.get() != null) {
            // From here the observer is held strongly by ObserverCallback until that request
            // finishes.
            owner.loadDirect(media, ((ImageView) viewRef.get()), viewSize, (rx.Observer) observerRef.get());
        } else if (observerRef.get() != null){
            ((rx.Observer) observerRef.get()).onError(new IllegalStateException("Image view was GCed but observer not, " +
                    "ImageView MUST be tightly coupled with observer"));
        }
    }

    @Override
    public void onRestoreFailed(MediaItem media) {
        Log2.debug(ThumbnailLoader.tag, "Could not restore thumbnail for media: " + media.getId() + " is waiting for update? " +  (observerRef.get() != null));
        // With the observer collected, the failure is logged and dropped.
        if (observerRef.get() != null) {
            ((rx.Observer) observerRef.get()).onError(new CouldNotRestoreThumbnailException(media));
        }
    }
}
