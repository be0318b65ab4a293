package com.bratano.services;

/**
 * The result arrives as Object; every caller shown here casts it to CallResult.
 */
public interface ResultCallback<T> {
    public void onResult(T result);
}
