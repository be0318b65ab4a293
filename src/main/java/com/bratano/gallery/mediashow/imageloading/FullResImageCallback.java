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
        Log2.debug(tag, "Loaded full res image for media: " + media.getId() + " is waiting for update? " +  (observerRef.get() != null));
        if (observerRef.get() != null) {
            ((rx.Observer) observerRef.get()).onNext(media);
            ((rx.Observer) observerRef.get()).onCompleted();
        }
    }

    @Override
    public void onError() {
        Log2.debug(tag, "Loading full res image failed failed for media: " + media.getId() + " is waiting for update? " +  (observerRef.get() != null));
        // Every load error becomes CouldNotLoadFullResImageException, whatever its cause.
        if (observerRef.get() != null) {
            ((rx.Observer) observerRef.get()).onError(new CouldNotLoadFullResImageException());
        }
    }

}
