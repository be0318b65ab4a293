/*
 * Binder interface for the outcome of an asynchronous service call: plain success, or an int
 * status code.
 */
package com.bratano.services;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICallbackResult
        extends IInterface {
    public void onSuccess() throws RemoteException;

    public void onStatus(int status) throws RemoteException;
}
