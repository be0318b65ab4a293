/*
 * A request is single-use: run it once, either blocking with execute or with a callback through
 * enqueue.
 */
package com.bratano.services;

public interface ServiceRequest {
    public CallResult execute();

    public void enqueue(ResultCallback callback);
}
