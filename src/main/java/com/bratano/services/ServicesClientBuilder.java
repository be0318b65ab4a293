/*
 * Collects a context and optional listeners, executor and handler, then creates a ServicesClient
 * that reads these fields directly.
 */
package com.bratano.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class ServicesClientBuilder {

    final Context context;
    ArrayList connectionListeners;
    ArrayList statusListeners;
    Executor executor;
    Handler  handler;
    
    public ServicesClientBuilder(Context context) {
        this.context = context;
    }

    
    public ServicesClient build() {
        
        // A missing executor comes from ExecutorFactory, and a missing handler uses the main
        // looper.
        if( executor == null) 
            executor = ExecutorFactory.newExecutor();
        if( handler == null) 
            handler = new Handler( Looper.getMainLooper());
        
        return new ServicesClient(this);
    }
}
