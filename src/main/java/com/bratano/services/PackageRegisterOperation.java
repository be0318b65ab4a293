/*
 * Registers a storage observer with the remote service for one MediaType, wrapping it in a
 * HandlerObserverStub bound to the client's Handler.
 */
package com.bratano.services;

import android.os.IInterface;
import android.os.RemoteException;

final class PackageRegisterOperation
        extends BaseRemoteOperation {
    final ServicesClient client;
    final StorageObserver observer;
    final MediaType type;

    PackageRegisterOperation(ServicesClient client, StorageObserver observer, MediaType type) {
        this.client = client;
        this.observer = observer;
        this.type = type;
    }

    @Override
    public CallResult execute(IInterface iInterface) throws RemoteException {
        return this.execute((IResourceService)iInterface);
    }

    public CallResult execute(IResourceService iResourceService) throws RemoteException {
        HandlerObserverStub handlerObserverStub = new HandlerObserverStub(this.client.getHandler(), this.observer);
        // Stored before the remote call and keyed by the caller's observer, so UnregisterOperation
        // can send the same stub; the entry stays even if registerCallback throws.
        ServiceCalls.registry.put(this.observer, handlerObserverStub);
        iResourceService.registerCallback(this.type.getValue(), handlerObserverStub);
        return CallResult.ofSuccess();
    }
}
