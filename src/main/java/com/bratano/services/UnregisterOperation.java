/*
 * Unregisters an observer for one MediaType from the remote service and reports success once the
 * call returns.
 */
package com.bratano.services;

import android.os.IInterface;
import android.os.RemoteException;

final class UnregisterOperation
        extends BaseRemoteOperation {
    final StorageObserver observer;
    final MediaType type;

    UnregisterOperation(StorageObserver storageObserver, MediaType mediaType) {
        this.observer = storageObserver;
        this.type = mediaType;
    }

    @Override
    public CallResult execute(IInterface iInterface) throws RemoteException {
        return this.execute((IResourceService)iInterface);
    }

    public CallResult execute(IResourceService iResourceService) throws RemoteException {
        // Looks up the stub that PackageRegisterOperation stored for this observer, so the service
        // gets the same binder it registered; an observer with no entry gives null here.
        HandlerObserverStub handlerObserverStub = (HandlerObserverStub)ServiceCalls.registry.get(this.observer);
        iResourceService.unregisterCallback(this.type.getValue(), handlerObserverStub);
        return CallResult.ofSuccess();
    }
}
