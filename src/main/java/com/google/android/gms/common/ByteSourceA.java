package com.google.android.gms.common;

final class ByteSourceA extends ByteBlob {
    ByteSourceA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.toBytes("");
    }
}
