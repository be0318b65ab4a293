package com.bratano.services;

import android.os.Binder;
import android.os.IBinder;

/**
 * The receiving side of StorageObserver. Subclasses implement the callbacks.
 */
public abstract class StorageObserverStub extends Binder implements StorageObserver {

    public StorageObserverStub() {
        this.attachInterface(this, "com.bratano.services.StorageObserver");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
