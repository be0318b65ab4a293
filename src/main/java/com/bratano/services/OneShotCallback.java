/*
 * Passes at most one result to the delegate and unregisters itself as a client event listener on
 * every delivery attempt.
 */
package com.bratano.services;

import java.util.concurrent.atomic.AtomicBoolean;

class OneShotCallback
        implements ResultCallback {
    final ResultCallback delegate;
    private final AtomicBoolean delivered;
    final AsyncServiceCall owner;

    OneShotCallback(AsyncServiceCall asyncServiceCall, ResultCallback resultCallback) {
        this.owner = asyncServiceCall;
        this.delegate = resultCallback;
        this.delivered = new AtomicBoolean();
    }

    @Override
    public void onResult(Object object) {
        this.deliver((CallResult)object);
    }

    public void deliver(CallResult callResult) {
        this.owner.client.removeEventListener(this);
        // compareAndSet lets only the first of concurrent deliveries through; the listener removal
        // above still runs for later ones.
        if (this.delivered.compareAndSet(false, true)) {
            this.delegate.onResult(callResult);
        }
    }
}
