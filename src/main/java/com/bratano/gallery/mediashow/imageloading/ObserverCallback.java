/*
 * Picasso callback holding its observer strongly: success only completes it, with no onNext, and
 * failure sends ImageLoadFailure.
 */
package com.bratano.gallery.mediashow.imageloading;

import com.squareup.picasso.Callback;

// Callback that communicates with an observer
class ObserverCallback implements Callback {

    private final rx.Observer observer;

    public ObserverCallback(rx.Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess() {
        observer.onCompleted();
    }

    @Override
    public void onError() {
        observer.onError(new ImageLoadFailure());
    }

}
