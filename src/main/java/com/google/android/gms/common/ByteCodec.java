package com.google.android.gms.common;

/**
 * Base of the named byte tables. Their strings are empty and are not decoded here.
 */
abstract class ByteCodec {
    private final byte[] bytes;

    ByteCodec(byte[] bytes) {
        this.bytes = bytes;
    }

    static byte[] toBytes(String s) {
        return new byte[0];
    }
}
