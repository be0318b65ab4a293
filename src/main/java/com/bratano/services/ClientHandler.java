/*
 * Runs messages from ServicesClient and its service connection on the looper given at
 * construction, so listener callbacks run on that thread. Codes are 1 connected, 0 status with a
 * ConnectionResult in obj, 2 suspended and 3 reconnect; any other code is ignored.
 */
package com.bratano.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ClientHandler extends Handler {

	final ServicesClient client;
	
    public ClientHandler(ServicesClient client, Looper looper) {
        super(looper);
        this.client = client;
    
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                client.notifyConnected();
                break;
            case 0:
                client.notifyStatus((ConnectionResult) message.obj);
                break;   
            case 2:
                client.notifySuspended();
                break;
            case 3:
                client.reconnect();
                break;
            default:
                break;
        }
    }
}
