/*
 * Binder interface reporting progress as a current and a total long.
 */
package com.bratano.services;

import android.os.IInterface;
import android.os.RemoteException;

public interface IProgressObserver extends IInterface {
    public void onProgress(long progress, long total) throws RemoteException;

}
