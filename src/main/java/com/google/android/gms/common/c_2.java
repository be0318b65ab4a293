package com.google.android.gms.common;

/**
 * Base of the byte tables. Their strings are empty and are not decoded here.
 */
abstract class c_2 {
    private final byte[] bytes;

    c_2(byte[] bytes) {
        this.bytes = bytes;
    }

    static byte[] a(String s) {
        return new byte[0];
    }
}
