/*
 * Receiving side of the IProgressObserver binder protocol. Subclasses implement onProgress, and
 * asInterface gives callers either the local object or a ProgressObserverProxy.
 */
package com.bratano.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProgressObserverStub extends Binder implements IProgressObserver {

    public ProgressObserverStub() {
        // Attaching the descriptor lets queryLocalInterface return this object in the same
        // process, so local calls skip parceling.
        this.attachInterface(this, "com.bratano.services.IProgressObserver");
    }

    public static IProgressObserver asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            // A null binder gives null, a local implementation is used directly, and anything else
            // is wrapped in a proxy that transacts across processes.
            IInterface iInterface = binder.queryLocalInterface("com.bratano.services.IProgressObserver");
            return (iInterface != null && iInterface instanceof IProgressObserver)
                           ? (IProgressObserver) iInterface
                           : new ProgressObserverProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled = true;
        switch (code) {
            default: {
                handled = super.onTransact(code, data, reply, flags);
            }
            break;

            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString("com.bratano.services.IProgressObserver");
            }
            break;

            // Transaction 1 must read two longs in the order ProgressObserverProxy writes them,
            // current then total; enforceInterface rejects parcels without the matching token.
            case 1: {
                data.enforceInterface("com.bratano.services.IProgressObserver");
                long cur = data.readLong();
                long total = data.readLong();
                this.onProgress(cur, total);
                reply.writeNoException();
            }
            break;
        }
        return handled;
    }
}
