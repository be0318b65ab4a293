/*
 * Observer that ignores items and completion and only logs errors, tagged with the simple name of
 * the runtime class.
 */
package com.bratano.gallery.util;

import com.bratano.gallery.logging.Log2;

import rx.Observer;

public class LoggingSubscriber<T> implements Observer<T> {

    @Override
    public void onCompleted() {}

    @Override
    public void onNext(T o) {}

    @Override
    public void onError(Throwable e) {
        Log2.errorWithThrowable(this.getClass().getSimpleName(), "Received on error", e);
    }
}
