/*
 * Wraps a ServicesClient, registers itself as one of its connection and status listeners, and
 * keeps the connection alive. A suspension or failure schedules ReconnectTask on the main looper
 * 1000 ms later, and that task calls connect again. connect does nothing while the client is
 * connected or connecting. Other listeners, and the observer register and unregister calls, are
 * passed on to the client.
 */
package com.bratano.gallery.model.csDataSource;

import android.os.Handler;
import android.os.Looper;

import com.bratano.gallery.logging.Log2;
import com.bratano.services.CallResult;
import com.bratano.services.ConnectionCallbacks;
import com.bratano.services.ConnectionResult;
import com.bratano.services.OnStatusChangedListener;
import com.bratano.services.PackageServiceCalls;
import com.bratano.services.ResultCallback;
import com.bratano.services.ServicesClient;
import com.bratano.services.UriChangeDispatcher;

public class ServiceConnectionManager implements OnStatusChangedListener, ConnectionCallbacks {

    private static final String TAG = ServiceConnectionManager.class.getSimpleName();

    /**
     * Bound to the main looper, so reconnect attempts run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reconnectTask = new ReconnectTask(this);
    private final ServicesClient serviceClient;
    /**
     * Shared by register and unregister calls, and it only logs each result.
     */
    private final ResultCallback<CallResult> observerCallResult = new ResultCallback<CallResult>() {
        @Override
        public void onResult(CallResult result) {
            Log2.debug(TAG, "Observer call " + result);
        }
    };

    public ServiceConnectionManager(ServicesClient serviceClient) {
        this.serviceClient = serviceClient;
        serviceClient.addConnectionListener(this);
        serviceClient.addStatusListener(this);
    }

    public void connect() {
        if (!isConnected()) {
            this.serviceClient.connect();
        }
    }

    public boolean isConnected() {
        // Because the connecting state counts as connected, a reconnect that fires mid-connect
        // does not start a second connect.
        return serviceClient.isConnected() || serviceClient.isConnecting();
    }

    void registerObserver(UriChangeDispatcher dispatcher) {
        PackageServiceCalls.registerPackage(serviceClient, dispatcher).enqueue(observerCallResult);
    }

    void unregisterObserver(UriChangeDispatcher dispatcher) {
        PackageServiceCalls.unregisterPackage(serviceClient, dispatcher).enqueue(observerCallResult);
    }

    public void addConnectionListener(ConnectionCallbacks callbacks) {
        this.serviceClient.addConnectionListener(callbacks);
    }

    public void addStatusListener(OnStatusChangedListener listener) {
        this.serviceClient.addStatusListener(listener);
    }

    public ServicesClient getServiceClient() {
        return serviceClient;
    }

    @Override
    public void onConnected() {
        Log2.debug(TAG, "Connected");
    }

    @Override
    public void onSuspended() {
        Log2.debug(TAG, "Connection suspended");
        // Removing first keeps at most one pending reconnect, so several events in a row just
        // restart the one-second delay.
        this.handler.removeCallbacks(reconnectTask);
        this.handler.postDelayed(reconnectTask, 1000);
    }

    @Override
    public void onConnectionStatus(ConnectionResult connectionStatus) {
        Log2.debug(TAG, "Connection failed");
        this.handler.removeCallbacks(reconnectTask);
        this.handler.postDelayed(reconnectTask, 1000);
    }
}
