/*
 * Receiving side of the result callback binder interface. A subclass implements onSuccess and
 * onStatus, and onTransact unpacks incoming transactions and calls them. asInterface gives callers
 * either the local object or a CallbackResultProxy that sends those transactions.
 */
package com.bratano.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CallbackResultStub
        extends Binder
        implements ICallbackResult {
    public CallbackResultStub() {
        // attachInterface lets queryLocalInterface on this binder return the object itself, so
        // in-process callers skip parceling.
        this.attachInterface(this, "com.bratano.services.ICallbackResult");
    }

    public static ICallbackResult asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.bratano.services.ICallbackResult");
        // A same-process binder yields the stub itself; a remote one is wrapped in a proxy.
        if (iInterface == null || !(iInterface instanceof ICallbackResult)) {
            return new CallbackResultProxy(iBinder);
        }
        return (ICallbackResult)iInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Codes 1 and 2 must match the proxy. INTERFACE_TRANSACTION is answered with the descriptor.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            case 1:
            {
                // Reads and checks the token written by the proxy; a mismatched descriptor makes
                // the call throw a SecurityException.
                data.enforceInterface("com.bratano.services.ICallbackResult");
                this.onSuccess();
                return true;
            }
            case 2:
            {
                data.enforceInterface("com.bratano.services.ICallbackResult");
                // The status int is read in the same position the proxy wrote it.
                this.onStatus(data.readInt());
                return true;
            }
            case IBinder.INTERFACE_TRANSACTION:
            {
                reply.writeString("com.bratano.services.ICallbackResult");
                return true;
            }
        }
    }
}
