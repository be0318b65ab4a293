package com.bratano.services;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback the service uses to report changes to registered URIs, and sign-in changes
 * through onSelfChanged.
 */
public interface StorageObserver extends IInterface {
    void onChanged(Uri uri) throws RemoteException;

    void onRemoved(Uri uri) throws RemoteException;

    void onRenamed(Uri uri) throws RemoteException;

    void onIntChanged(Uri uri, int value) throws RemoteException;

    void onBoolChanged(Uri uri, boolean value) throws RemoteException;

    void onSelfChanged(boolean value) throws RemoteException;
}
