package com.google.android.gms.common;

final class VariantSetB {
    static final ByteCodec[] variants = { new ByteSourceB2(ByteCodec.toBytes("")), new ByteSourceC2(ByteCodec.toBytes("")) };
}
