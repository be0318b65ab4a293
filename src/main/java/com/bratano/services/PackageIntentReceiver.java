package com.bratano.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Relays received package intents through the local broadcast manager.
 */
public class PackageIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
