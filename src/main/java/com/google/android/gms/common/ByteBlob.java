package com.google.android.gms.common;

/**
 * A named table entry; subclasses give its bytes through getBytes().
 */
abstract class ByteBlob extends ByteCodec {
    ByteBlob(byte[] bytes) {
        super(bytes);
    }

    protected byte[] getBytes() {
        return null;
    }
}
