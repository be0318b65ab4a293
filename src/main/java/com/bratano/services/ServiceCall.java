/*
 * Runs a RemoteOperation that returns its result directly and maps connection failures to status
 * codes. Blocking and queued runs share callService; runAsync runs it on the current thread and
 * passes the result on.
 */
package com.bratano.services;

import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

class ServiceCall
        extends ServiceCallBase {
    private final RemoteOperation remoteOperation;

    @Override
    public ServiceCall copy() {
        return new ServiceCall(this.client, this.remoteOperation);
    }

    public ServiceCall(ServicesClient client, RemoteOperation remoteOperation) {
        super(client);
        this.remoteOperation = remoteOperation;
    }

    @Override
    protected CallResult run() {
        return this.callService();
    }

    @Override
    protected void runAsync(ResultCallback callback) {
        callback.onResult(this.callService());
    }

    private CallResult callService() {
        IInterface iInterface = this.client.getService(this.remoteOperation.getServiceClass());
        // -7 when the client has no binder for the operation's service class.
        return iInterface == null ? CallResult.ofStatus(-7) : this.executeOn(iInterface);
    }

    private CallResult executeOn(IInterface iInterface) {
        CallResult callResult = null;
        try {
            callResult = this.remoteOperation.execute(iInterface);
        }
        catch (DeadObjectException deadObjectException) {
            Log.d("ServiceCall", "DeadObjectException " + deadObjectException, deadObjectException);
            return CallResult.ofStatus(-4);
        }
        catch (RemoteException remoteException) {
            Log.d("ServiceCall", "RemoteException " + remoteException, remoteException);
            // -5 for any other binder failure.
            callResult = CallResult.ofStatus(-5);
        }
        return callResult;
    }
}
