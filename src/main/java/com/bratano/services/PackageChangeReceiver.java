/*
 * Reconnects the ServicesClient when a package-added intent says the constellation package was
 * replaced by an update.
 */
package com.bratano.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PackageChangeReceiver extends BroadcastReceiver {

	final ServicesClient client;
	
	PackageChangeReceiver(ServicesClient client) {
		this.client = client;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// For a package: URI the scheme-specific part is the package name; fresh installs lack
		// EXTRA_REPLACING, which then defaults to false.
		if ("com.bratano.constellation".equals(intent.getData().getSchemeSpecificPart())
				&& intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			Log.d("NextbitServicesClient", "Nextbit Services has been updated, rebind to service");
			client.reconnect();
		}
	}

}
