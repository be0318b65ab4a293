/*
 * Completes a ServicesClient connect. Every callback runs under the client's lock and is skipped
 * after disconnect(), so late callbacks cannot revive a released client.
 */
package com.bratano.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

class ClientServiceConnection implements ServiceConnection {
    final ServicesClient client;
    private boolean disconnected;

    ClientServiceConnection(ServicesClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        boolean error = false;
        
        synchronized (client.lock) {
            if (!disconnected) {
                IResourceService serviceInterface = StorageServiceStub.asInterface(binder);
                try {
                    // A different service version, or one that cannot be read, releases the
                    // connection through onDisconnected.
                    error = client.isVersionMismatch(serviceInterface);
                } catch (RemoteException remoteException) {
                    // A version that could not be read counts as a mismatch.
                    error = true;
                }
                
                if (error) {
                    client.onDisconnected();
                }else {
                    client.service   = serviceInterface;
                    client.state     = ConnectionState.CONNECTED;
                    client.lastResult= new ConnectionResult(0);
                    Log.d("NextbitServicesClient", "Connected");
                    // Message 1 runs notifyConnected on the client's looper; notifyAll wakes
                    // threads waiting on the lock.
                    client.handler.obtainMessage(1).sendToTarget();
                    client.lock.notifyAll();
                }
                
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        synchronized (client.lock) {
            if (!disconnected) {
                Log.d("NextbitServicesClient", "Connection suspended");
                // State stays CONNECTED while service is null, the case reconnect acts on; message
                // 2 reports suspension, and result callbacks get status -4.
                client.service = null;
                client.handler.obtainMessage(2).sendToTarget();
                client.eventDispatcher.dispatch(CallResult.ofStatus(-4));
            }
        }

    }

    public void disconnect() {
        synchronized (client.lock) {
            disconnected = true;
            // Drops any queued suspension message so listeners do not hear of it after
            // disconnecting.
            client.handler.removeMessages(2);
        }
    }
}
