/*
 * Starts a query on one URI whose outcome arrives later. Progress updates go through a
 * HandlerProgressObserver bound to the client's Handler. The final result reaches the given
 * callback through a CallbackResultAdapter, as a success or a status code.
 */
package com.bratano.services;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

final class UriQueryOperation
        extends BaseRemoteCallable {
    final ServicesClient client;
    final IProgressObserver progressObserver;
    final Uri uri;

    UriQueryOperation(ServicesClient servicesClient, Uri uri, IProgressObserver iProgressObserver) {
        this.client = servicesClient;
        this.uri = uri;
        this.progressObserver = iProgressObserver;
    }

    @Override
    public void execute(IInterface iInterface, ResultCallback resultCallback) throws RemoteException {
        this.execute((IResourceService)iInterface, resultCallback);
    }

    public void execute(IResourceService iResourceService, ResultCallback resultCallback) throws RemoteException {
        // Returns as soon as the service accepts the call; AsyncServiceCall then waits for or
        // relays the result.
        iResourceService.queryUri(this.uri, new HandlerProgressObserver(this.client.getHandler(), this.progressObserver), new CallbackResultAdapter(resultCallback));
    }
}
