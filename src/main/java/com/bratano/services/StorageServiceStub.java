package com.bratano.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The service side of IResourceService: the bound service's binder extends it, and the client
 * takes the interface back from the binder it is handed.
 */
public abstract class StorageServiceStub extends Binder implements IResourceService {

    public StorageServiceStub() {
        this.attachInterface(this, "com.bratano.services.IResourceService");
    }

    public static IResourceService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.bratano.services.IResourceService");
        return iInterface instanceof IResourceService ? (IResourceService) iInterface : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
