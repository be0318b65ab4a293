/*
 * Media kinds whose int value is sent as the type in register and unregister calls.
 */
package com.bratano.services;

public enum MediaType {
    PACKAGE(1),
    IMAGE(2);

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
