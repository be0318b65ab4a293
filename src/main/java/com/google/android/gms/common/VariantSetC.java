package com.google.android.gms.common;

final class VariantSetC {
    static final ByteCodec[] variants = { new VariantC(ByteCodec.toBytes("")), new VariantD(ByteCodec.toBytes("")) };
}
