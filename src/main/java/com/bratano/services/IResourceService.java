/*
 * Binder interface of the remote resource service. Some methods answer directly with an int or
 * boolean. queryUri, registerUri, setUriFlag and unregisterUri report through an ICallbackResult
 * instead.
 */
package com.bratano.services;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IResourceService extends IInterface {
    int getVersion() throws RemoteException;
    int getCount(Uri uri) throws RemoteException;
    int getSize(Uri uri) throws RemoteException;
    int queryItems(List items) throws RemoteException;
    /**
     * Progress goes to observer while the work runs; the final outcome arrives through result.
     */
    void queryUri(Uri uri, IProgressObserver observer, ICallbackResult result) throws RemoteException;
    /**
     * Callers in this package pass a MediaType value as type.
     */
    void registerCallback(int type, StorageObserver observer) throws RemoteException;
    void registerUri(Uri uri, ICallbackResult result) throws RemoteException;
    void setUriFlag(Uri uri, boolean flag, ICallbackResult result) throws RemoteException;
    int confirm(Uri uri, NeedsConfirmationResponse response) throws RemoteException;
    int updatePackage(String name, PackageMetadata info) throws RemoteException;
    boolean isReady() throws RemoteException;
    void unregisterCallback(int type, StorageObserver observer) throws RemoteException;
    void unregisterUri(Uri uri, ICallbackResult result) throws RemoteException;
    void deleteUri(Uri uri) throws RemoteException;
}
