package com.bratano.services;

/**
 * Holds one int fixed at construction; no accessor exposes it.
 */
public class Holder {
    private final int value;

    Holder(int value) {
        this.value = value;
    }
}
