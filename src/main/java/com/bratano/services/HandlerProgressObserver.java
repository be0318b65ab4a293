/*
 * Binder stub that re-posts each progress report onto the given handler so the wrapped observer
 * runs on that handler's thread; a null observer drops reports.
 */
package com.bratano.services;

import android.os.Handler;

class HandlerProgressObserver extends ProgressObserverStub {

    private final Handler handler;
    final IProgressObserver observer;

    public HandlerProgressObserver(Handler handler, IProgressObserver observer) {
        this.handler = handler;
        this.observer = observer;
    }

    @Override
    public void onProgress(final long cur, final long total) {
        if (observer != null)
            handler.post(new ProgressDispatchRunnable(this, cur, total));
    }

}
