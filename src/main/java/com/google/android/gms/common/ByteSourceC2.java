package com.google.android.gms.common;

final class ByteSourceC2 extends ByteBlob {
    ByteSourceC2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.toBytes("");
    }
}
