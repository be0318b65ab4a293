/*
 * Binds to an external storage service and reports the connection's progress to listeners. connect
 * moves the state from DISCONNECTED to CONNECTING and binds; ClientServiceConnection then
 * completes it to CONNECTED or tears it down through onDisconnected. Results are posted as
 * messages to a ClientHandler, so listener callbacks run on the builder's looper. The lock object
 * guards state, service and lastResult and is notified whenever a connect attempt succeeds or
 * fails, and a package receiver triggers reconnect when the service package is replaced.
 */
package com.bratano.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class ServicesClient {
	
    private final Context context;
    /**
     * Copy-on-write lists let listeners be added from any thread while the notify methods iterate
     * over a snapshot.
     */
    private final CopyOnWriteArrayList connectionListeners;
    private final CopyOnWriteArrayList statusListeners;
    private final Executor executor;
    final  Handler handler;
    final ResultDispatcher eventDispatcher;
    final Object lock;
    ConnectionState state;
    ConnectionResult lastResult;
    IResourceService  service;
    
    private ClientServiceConnection connection;
    private boolean receiverRegistered;
    private boolean  bound;
    private final BroadcastReceiver packageReceiver;

    ServicesClient(ServicesClientBuilder builder) {
        this.context = builder.context;
        this.connectionListeners = new CopyOnWriteArrayList();
        
        if (builder.connectionListeners != null)
            connectionListeners.addAll(builder.connectionListeners);
            
        this.statusListeners = new CopyOnWriteArrayList();
        if (builder.statusListeners != null)
            statusListeners.addAll(builder.statusListeners);
        
        this.executor = builder.executor;
        // Only the looper of the builder's handler is used, so callbacks run on that looper, the
        // main one by default.
        this.handler  = new ClientHandler(this, builder.handler.getLooper());
        this.eventDispatcher = new ResultDispatcher();
        this.lock   = new Object();
        
        synchronized (lock) {
            state = ConnectionState.DISCONNECTED;
        }
        
        this.packageReceiver = new PackageChangeReceiver(this);

    }

    Context getContext() {
        return context;
    }

    public void addConnectionListener(ConnectionCallbacks connectionCallbacks) {
        connectionListeners.add(connectionCallbacks);
    }

    public void addStatusListener(OnStatusChangedListener listener) {
        statusListeners.add(listener);
    }

    public void connect() {
        
        synchronized (lock) {
            // Acts only from DISCONNECTED, so calls made while connecting or connected do nothing;
            // each attempt gets a fresh ClientServiceConnection.
            if (state == ConnectionState.DISCONNECTED) {
                state = ConnectionState.CONNECTING;
                connection = new ClientServiceConnection(this);
                // The receiver is registered once and stays registered until releaseConnection
                // removes it.
                if (!receiverRegistered) {
                    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                    filter.addDataScheme("package");
                    android.support.v4.content.LocalBroadcastManager.getInstance(context).registerReceiver(packageReceiver, filter);
                    receiverRegistered = true;
                }
                
                // On bind failure lastResult already holds the reason set by bindToService, and
                // message 0 delivers it to status listeners.
                if (!bindToService()) {
                    state = ConnectionState.DISCONNECTED;
                    handler.obtainMessage(0, lastResult).sendToTarget();
                    lock.notifyAll();
                }
            }
        }

        
    }

    /**
     * Binds by explicit component and returns whether bindService succeeded. On failure it records
     * -4 when the service is missing and -1 when permission is denied; bound mirrors the result so
     * unbinding happens only after a successful bind.
     */
    private boolean bindToService() {
        Intent intent = new Intent("com.bratano.services.NEXTBIT_STORAGE_SERVICE_BIND");
        intent.setClassName("com.bratano.constellation", "com.bratano.constellation.service.ConstellationService");
        boolean bindSucceeded = false;
        try {
        	Log.d("NextbitServicesClient", "Binding to service");
        	bindSucceeded= context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        	if (bindSucceeded) Log.d("NextbitServicesClient", "Bound to service");
        	else {
        		Log.e("NextbitServicesClient", "Cannot connect to Nextbit services due to missing service");
        		lastResult = new ConnectionResult(-4);
        	}
		} catch (SecurityException e) {
			Log.e("NextbitServicesClient", "Cannot connect to Nextbit services due to missing permissions", e);
			lastResult = new ConnectionResult(-1);
			bindSucceeded = false;
		}
        
        bound = bindSucceeded;
        
        return bindSucceeded;
    }

    public boolean isConnecting() {
        boolean connecting = false;
        synchronized(lock) { 
            if(state == ConnectionState.CONNECTING) 
                connecting = true; 
        }
        return connecting;
    }

    public boolean isConnected() {
        boolean connected = false;
        synchronized(lock) { 
            if(state == ConnectionState.CONNECTED) 
                connected = true; 
        }
        return connected;
    }

    final void notifyConnected() {
        Iterator iterator = connectionListeners.iterator();
        // Runs on the handler's looper through message 1 and calls each listener once, in
        // registration order.
        do {
            if(!iterator.hasNext())
                break;
            ((ConnectionCallbacks)iterator.next()).onConnected();
        } while(true);
    }

    final void notifySuspended() {
        Iterator iterator = connectionListeners.iterator();

        do {
            if(!iterator.hasNext())
                break;
            ((ConnectionCallbacks)iterator.next()).onSuspended();
        } while(true);
    }

    void notifyStatus(ConnectionResult connectionResult) {
        Iterator iterator = statusListeners.iterator();

        do {
            if(!iterator.hasNext())
                break;
            ((OnStatusChangedListener)iterator.next()).onConnectionStatus(connectionResult);
        } while(true);
    }
    
    /**
     * Acts only when the state is CONNECTED but service was cleared by onServiceDisconnected: it
     * unbinds if still bound, then binds again. A failed rebind drops to DISCONNECTED and posts
     * the failure reason. The inner isConnected call takes the same lock again, which Java
     * monitors allow.
     */
    final void reconnect() {
        
        synchronized (lock) {
            if(isConnected() && service == null) {
            	if (bound) {
            		Log.d("NextbitServicesClient", "Unbound from service");
                    context.unbindService(connection);
                    bound = false;
            		
            	}
            	Log.d("NextbitServicesClient", "Reconnect attempt");
            	if (!bindToService()) {
                    state = ConnectionState.DISCONNECTED;
                    handler.obtainMessage(0, lastResult).sendToTarget();
                    lock.notifyAll();
            	}
            }
        }
    }


	/**
	 * Returns the live service only for IResourceService; any other class, or no connection,
	 * yields null.
	 */
	IInterface getService(Class clazz) {
        IInterface iInterface = null;
        synchronized(lock) { 
            if(clazz == IResourceService.class) 
                iInterface = service;
        }
        return iInterface;
    }

    Handler getHandler() {
        return handler;
    }

    void post(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Callers must hold lock, since notifyAll throws IllegalMonitorStateException otherwise;
     * ClientServiceConnection calls it inside its synchronized block. It records -5 and posts that
     * result to status listeners.
     */
    final void onDisconnected() {
        Log.d("NextbitServicesClient", "Disconnected");
        state = ConnectionState.DISCONNECTED;
        releaseConnection();
        lastResult = new ConnectionResult(-5);
        handler.obtainMessage(0, lastResult).sendToTarget();
        lock.notifyAll();
    }
    
    /**
     * Tears down in order: unregister the package receiver, unbind if bound, then mark the
     * connection disconnected so its later callbacks are ignored. service is cleared even when
     * there is no connection.
     */
    private void releaseConnection() {
        if (connection != null) {
        	
        	if (receiverRegistered) {
                android.support.v4.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(packageReceiver);
                receiverRegistered = false;
        	}
        	
        	if (bound) {
        	    context.unbindService(connection);
        	    bound = false;
        	}
    	    
            connection.disconnect();
            connection = null;
        }
        service = null;
    }
    
	
	boolean  isVersionMismatch(IResourceService resourceService) 
            throws RemoteException {
    	int version = resourceService.getVersion();
    	// Only version 2 is accepted; e.g. a service reporting 3 is a mismatch and is logged.
    	boolean mismatch = version != 2;
    	if (mismatch) Log.e("NextbitServicesClient", "NextbitServicesClient version is 2, NextbitService version is " + version);
    	return mismatch;
    }
    
    
    /**
     * Listeners registered here receive CallResult events, such as the -4 status sent when the
     * service disconnects.
     */
    void addEventListener(ResultCallback resultCallback) {
        eventDispatcher.register(resultCallback);
    }
    
    void removeEventListener(ResultCallback resultCallback) {
        eventDispatcher.unregister(resultCallback);
    }

}
