/*
 * Caller-side proxy that sends onProgress across a binder as transaction 1.
 */
package com.bratano.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ProgressObserverProxy implements IProgressObserver {
    private IBinder remote;

    ProgressObserverProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onProgress(long cur, long total) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.bratano.services.IProgressObserver");
            data.writeLong(cur);
            data.writeLong(total);
            // Flags 0 make the call synchronous. readException rethrows an exception reported by
            // the remote side, and both parcels are recycled even on failure.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
