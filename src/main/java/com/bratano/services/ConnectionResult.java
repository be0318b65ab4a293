package com.bratano.services;

/**
 * Holds one int fixed at construction: the connection's status code (0 connected, negative codes
 * as in StatusCodes).
 */
public class ConnectionResult {
    private final int value;

    ConnectionResult(int value) {
        this.value = value;
    }

    public int getStatusCode() {
        return value;
    }
}
