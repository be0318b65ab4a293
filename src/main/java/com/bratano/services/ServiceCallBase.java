/*
 * Shared lifecycle for service requests. Each instance runs once, either blocking through execute
 * on a non-main thread or queued through enqueue, and the subclass supplies run and runAsync. The
 * lock guards both the executed and canceled flags; copy and clone give a fresh instance for a
 * retry.
 */
package com.bratano.services;

import android.os.Looper;

public abstract class ServiceCallBase
        implements ServiceRequest {
    protected final ServicesClient client;
    private boolean canceled;
    private boolean executed;
    private final Object lock = new Object();

    @Override
    public Object clone() {
        return this.copy();
    }

    public ServiceCallBase(ServicesClient client) {
        this.client = client;
    }

    private void ensureNotOnMainThread() {
        // Compares the current thread's Looper with the main Looper; a thread with no Looper gets
        // null and passes.
        if (Looper.myLooper() == this.client.getContext().getMainLooper()) {
            throw new RuntimeException("This method cannot be invoked from the UI Thread");
        }
    }

    public abstract ServiceCallBase copy();

    protected abstract CallResult run();

    protected abstract void runAsync(ResultCallback callback);

    private void markExecuted() {
        synchronized (this.lock) {
            // A second execute or enqueue on the same instance throws.
            if (this.executed) {
                throw new IllegalStateException("Already executed");
            }
            this.executed = true;
        }
    }

    @Override
    public CallResult execute() {
        this.ensureNotOnMainThread();
        this.markExecuted();
        // Marked executed before the cancel check, so a canceled request still cannot be run
        // again.
        return this.isCanceled() ? CallResult.ofStatus(-1) : this.run();
    }

    @Override
    public void enqueue(ResultCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback cannot be null");
        }
        this.markExecuted();
        // Result path: CallbackRunnable calls runAsync with a MainThreadCallback, which posts each
        // result to the client's Handler before the user callback sees it.
        MainThreadCallback mainThreadCallback = new MainThreadCallback(this, callback);
        CallbackRunnable callbackRunnable = new CallbackRunnable(this, mainThreadCallback);
        this.client.post(callbackRunnable);
    }

    public boolean isCanceled() {
        synchronized (this.lock) {
            return this.canceled;
        }
    }
}
