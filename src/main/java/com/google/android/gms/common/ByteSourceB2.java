package com.google.android.gms.common;

final class ByteSourceB2 extends ByteBlob {
    ByteSourceB2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.toBytes("");
    }
}
