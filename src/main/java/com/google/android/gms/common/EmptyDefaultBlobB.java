package com.google.android.gms.common;

/**
 * A ByteBlob whose bytes come from an empty string.
 */
final class EmptyDefaultBlobB extends ByteBlob {
    EmptyDefaultBlobB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.toBytes("");
    }
}
