package com.bratano.gallery.model;

import com.bratano.services.Status;

public class RestoreFailedResultException extends Exception {

    private final Status result;

    /**
     * Constructs an {@code Exception} whose detail message is taken from the given result.
     *
     * @param result the failed result
     */
    public RestoreFailedResultException(Status result) {
        // A null result throws NullPointerException here, because its message is read first.
        super(result.getMessage());
        this.result = result;
    }

    public Status getResult() {
        return result;
    }
}
