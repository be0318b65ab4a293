/*
 * Receives the ConnectionResult posted when connecting, or a connection, fails.
 */
package com.bratano.services;

public interface OnStatusChangedListener {

	void onConnectionStatus(ConnectionResult connectionResult);
}
