/*
 * Registers one URI with the remote service; the service answers later through the
 * CallbackResultAdapter, which turns onSuccess or onStatus into a CallResult for the given
 * callback.
 */
package com.bratano.services;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

final class UriRegisterOperation
        extends BaseRemoteCallable {
    final Uri uri;

    UriRegisterOperation(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void execute(IInterface iInterface, ResultCallback resultCallback) throws RemoteException {
        this.execute((IResourceService)iInterface, resultCallback);
    }

    public void execute(IResourceService iResourceService, ResultCallback resultCallback) throws RemoteException {
        iResourceService.registerUri(this.uri, new CallbackResultAdapter(resultCallback));
    }
}
