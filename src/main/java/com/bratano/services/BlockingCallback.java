/*
 * Turns a callback into a blocking wait: the first setResult stores the result and wakes waiters,
 * and awaitResult waits on the same lock until then.
 */
package com.bratano.services;

class BlockingCallback
        implements ResultCallback {
    private boolean done;
    private final Object lock = new Object();
    private CallResult result;

    BlockingCallback() {
    }

    @Override
    public void onResult(Object object) {
        this.setResult((CallResult)object);
    }

    public void setResult(CallResult callResult) {
        synchronized (this.lock) {
            // Only the first result counts; later ones are dropped.
            if (!this.done) {
                this.done = true;
                this.result = callResult;
                this.lock.notifyAll();
            }
        }
    }

    public CallResult awaitResult() {
        synchronized (this.lock) {
            // The loop guards against spurious wakeups from wait().
            while (!this.done) {
                try {
                    this.lock.wait();
                }
                catch (InterruptedException interruptedException) {
                    // An interrupt ends the wait with INTERRUPTED (-2) instead of the result.
                    return CallResult.ofStatus(-2);
                }
            }
            return this.result;
        }
    }
}
