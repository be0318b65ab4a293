package com.bratano.gallery.mediashow.imageloading;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

/**
 * Callback that is triggered by picasso to indicate loading result.
 * The result is propagated into the weakly referenced observer.
 */
class FullResImageCallback implements Callback {

    private static final String tag = FullResImageCallback.class.getSimpleName();

    /**
     * The observer is held weakly so a pending load does not keep it alive. Once it is cleared,
     * results are dropped silently.
     */
    private final WeakReference observerRef;
    private final MediaItem media;

    public FullResImageCallback(MediaItem media, WeakReference observerRef) {
        this.media = media;
        this.observerRef = observerRef;
    }

    @Override
    public void onSuccess() {
        // Read once, as the observer may be collected between two reads.
        rx.Observer observer = (rx.Observer) observerRef.get();
        Log2.debug(tag, "Loaded full res image for media: " + media.getId() + " is waiting for update? " +  (observer != null));
        if (observer != null) {
            observer.onNext(media);
            observer.onCompleted();
        }
    }

    @Override
    public void onError() {
        rx.Observer observer = (rx.Observer) observerRef.get();
        Log2.debug(tag, "Loading full res image failed failed for media: " + media.getId() + " is waiting for update? " +  (observer != null));
        // Every load error becomes CouldNotLoadFullResImageException, whatever its cause.
        if (observer != null) {
            observer.onError(new CouldNotLoadFullResImageException());
        }
    }

}
