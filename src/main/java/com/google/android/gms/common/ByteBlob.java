package com.google.android.gms.common;

/**
 * A named table entry; subclasses give its bytes under one of three names.
 */
abstract class ByteBlob extends ByteCodec {
    ByteBlob(byte[] bytes) {
        super(bytes);
    }

    protected byte[] defaultBytes() {
        return null;
    }

    protected byte[] fallbackBytes() {
        return null;
    }

    protected byte[] getBytes() {
        return null;
    }
}
