/*
 * Delivers one posted result to the delegate on the Handler's thread.
 */
package com.bratano.services;

class MainThreadResultRunnable
        implements Runnable {
    final MainThreadCallback callback;
    final CallResult result;

    MainThreadResultRunnable(MainThreadCallback mainThreadCallback, CallResult callResult) {
        this.callback = mainThreadCallback;
        this.result = callResult;
    }

    @Override
    public void run() {
        // Checked at delivery time, so a request canceled after the result was posted drops it.
        if (!this.callback.owner.isCanceled()) {
            this.callback.delegate.onResult(this.result);
        }
    }
}
