/*
 * Asks the service to delete the item at one URI; deleteUri returns nothing, so success means only
 * that the call came back without a RemoteException.
 */
package com.bratano.services;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

final class UriDeleteOperation
        extends BaseRemoteOperation {
    final Uri uri;

    UriDeleteOperation(Uri uri) {
        this.uri = uri;
    }

    @Override
    public CallResult execute(IInterface iInterface) throws RemoteException {
        return this.execute((IResourceService)iInterface);
    }

    public CallResult execute(IResourceService iResourceService) throws RemoteException {
        iResourceService.deleteUri(this.uri);
        return CallResult.ofSuccess();
    }
}
