/*
 * ByteBlob subclass whose getBytes override ignores the constructor argument and returns
 * ByteCodec.toBytes output.
 */
package com.google.android.gms.common;

final class ByteBlobB extends ByteBlob {
    ByteBlobB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.toBytes("");
    }
}
