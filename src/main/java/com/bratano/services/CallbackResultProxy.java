/*
 * Sending side of the result callback interface: each method writes the interface token and
 * arguments into a Parcel and sends it one-way over the remote binder, using the codes the stub
 * expects.
 */
package com.bratano.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class CallbackResultProxy
        implements ICallbackResult {
    private IBinder remote;

    CallbackResultProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onSuccess() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.bratano.services.ICallbackResult");
            // FLAG_ONEWAY with a null reply parcel means transact returns without waiting for the
            // receiver to run onSuccess.
            this.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            // Parcels come from a pool; recycling in finally returns this one even when transact
            // throws.
            parcel.recycle();
        }
    }

    @Override
    public void onStatus(int status) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.bratano.services.ICallbackResult");
            parcel.writeInt(status);
            this.remote.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            parcel.recycle();
        }
    }
}
