/*
 * A remote operation that returns its CallResult directly; ServiceCall runs it.
 */
package com.bratano.services;

import android.os.IInterface;
import android.os.RemoteException;

interface RemoteOperation {
    public Class getServiceClass();

    public CallResult execute(IInterface iInterface) throws RemoteException;
}
