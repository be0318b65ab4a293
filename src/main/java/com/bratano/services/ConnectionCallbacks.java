/*
 * Told on the client's looper when the service connects or the link drops.
 */
package com.bratano.services;

public interface ConnectionCallbacks {
    void onConnected();
    void onSuspended();
}
