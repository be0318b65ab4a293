/*
 * Queued work for enqueue: when it runs, it starts the request's runAsync with the wrapped
 * callback, unless the request was canceled while waiting.
 */
package com.bratano.services;

class CallbackRunnable
        implements Runnable {
    final ResultCallback callback;
    final ServiceCallBase owner;

    CallbackRunnable(ServiceCallBase serviceCallBase, ResultCallback resultCallback) {
        this.owner = serviceCallBase;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        if (!this.owner.isCanceled()) {
            this.owner.runAsync(this.callback);
        }
    }
}
