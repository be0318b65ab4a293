/*
 * The three states a service connection can be in: disconnected, connecting and connected.
 */
package com.bratano.services;

enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
