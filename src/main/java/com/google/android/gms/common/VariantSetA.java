package com.google.android.gms.common;

final class VariantSetA {
    static final ByteCodec[] variants = { new VariantA(ByteCodec.toBytes("")), new VariantB(ByteCodec.toBytes("")) };
}
