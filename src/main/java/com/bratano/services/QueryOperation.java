/*
 * Asks the service whether it is ready; the boolean is autoboxed as the data of a success result,
 * and ServiceCall maps any remote failures.
 */
package com.bratano.services;

import android.os.IInterface;
import android.os.RemoteException;

final class QueryOperation
        extends BaseRemoteOperation {
    QueryOperation() {
    }

    @Override
    public CallResult execute(IInterface iInterface) throws RemoteException {
        return this.execute((IResourceService)iInterface);
    }

    public CallResult execute(IResourceService iResourceService) throws RemoteException {
        return CallResult.of(iResourceService.isReady());
    }
}
