/*
 * A remote operation that reports later through a callback rather than by return value;
 * AsyncServiceCall runs it.
 */
package com.bratano.services;

import android.os.IInterface;
import android.os.RemoteException;

interface RemoteCallable {
    public Class getServiceClass();

    public void execute(IInterface iInterface, ResultCallback resultCallback) throws RemoteException;
}
