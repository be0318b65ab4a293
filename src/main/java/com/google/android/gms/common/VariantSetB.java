package com.google.android.gms.common;

final class VariantSetB {
    static final ByteCodec[] variants = { new ByteSourceB2(ByteCodec.fromString("")), new ByteSourceC2(ByteCodec.fromString("")) };
}
