package com.bratano.gallery.mediashow.imageloading;

import com.squareup.picasso.Callback;

// Callback that communicates with an observer
class ObserverCallback implements Callback {

    /**
     * Held strongly, unlike the weak references in FullResImageCallback and ThumbnailCallback.
     */
    private final rx.m observer;

    public ObserverCallback(rx.m observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess() {
        observer.a();
    }

    @Override
    public void onError() {
        // Every error becomes ImageLoadFailure and the cause is discarded.
        observer.a(new ImageLoadFailure());
    }

}
