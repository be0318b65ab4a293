package com.bratano.services;

/**
 * Receives the result of a service request; the services pass a CallResult.
 */
public interface ResultCallback<T> {
    public void onResult(T result);
}
