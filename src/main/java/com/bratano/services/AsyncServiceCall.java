/*
 * Runs a remote operation that reports through a callback, either blocking with run or queued with
 * runAsync. Both paths go through invoke. invoke wraps the caller's callback in a OneShotCallback
 * registered with the client, looks up the service binder and starts the operation. Failures that
 * happen before the service answers are reported on that same callback as status codes. run passes
 * in a BlockingCallback, so the calling thread waits for the first result.
 */
package com.bratano.services;

import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public class AsyncServiceCall
        extends ServiceCallBase {
    private ResultCallback callback;
    private final Object callbackLock = new Object();
    private final RemoteCallable remoteOperation;

    @Override
    public AsyncServiceCall copy() {
        // Gives a fresh, unexecuted request with the same client and operation, since each
        // instance may run only once.
        return new AsyncServiceCall(this.client, this.remoteOperation);
    }

    public AsyncServiceCall(ServicesClient connection, RemoteCallable remoteCallable) {
        super(connection);
        this.remoteOperation = remoteCallable;
    }

    @Override
    protected CallResult run() {
        CallResult callResult;
        BlockingCallback blockingCallback = new BlockingCallback();
        this.setCallback(blockingCallback);
        // Checked after the callback is stored and before contacting the service; a canceled
        // request gets -1 without any remote call.
        if (this.isCanceled()) {
            callResult = CallResult.ofStatus(-1);
        } else {
            this.invoke(blockingCallback);
            // Waits until the wrapped callback fires, or returns -2 if the thread is interrupted.
            callResult = blockingCallback.awaitResult();
        }
        return callResult;
    }

    private void setCallback(ResultCallback resultCallback) {
        synchronized (this.callbackLock) {
            this.callback = resultCallback;
        }
    }

    @Override
    protected void runAsync(ResultCallback resultCallback) {
        this.invoke(resultCallback);
    }

    private void invoke(ResultCallback resultCallback) {
        // Wrapping first means the not-connected path below also goes through deliver, which
        // removes the listener again.
        ResultCallback wrappedCallback = this.wrapCallback(resultCallback);
        IInterface iInterface = this.client.getService(this.remoteOperation.getServiceClass());
        if (iInterface == null) {
            // -7 when the client has no binder for the operation's service class.
            wrappedCallback.onResult(CallResult.ofStatus(-7));
        } else {
            try {
                this.remoteOperation.execute(iInterface, wrappedCallback);
            }
            catch (DeadObjectException deadObjectException) {
                Log.d("ServiceAsyncCall", "DeadObjectException " + deadObjectException, deadObjectException);
                wrappedCallback.onResult(CallResult.ofStatus(-4));
            }
            catch (RemoteException remoteException) {
                Log.d("ServiceAsyncCall", "RemoteException " + remoteException, remoteException);
                wrappedCallback.onResult(CallResult.ofStatus(-5));
            }
        }
    }

    private ResultCallback wrapCallback(ResultCallback resultCallback) {
        OneShotCallback oneShotCallback = new OneShotCallback(this, resultCallback);
        this.client.addEventListener(oneShotCallback);
        return oneShotCallback;
    }
}
