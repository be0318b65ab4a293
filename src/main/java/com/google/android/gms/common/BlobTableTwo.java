package com.google.android.gms.common;

/**
 * Tabla fija de instancias de ByteCodec.
 */
final class BlobTableTwo {
    static final ByteCodec[] items = new ByteCodec[]{
            new BlobVariantFour(ByteCodec.toBytes("")),
            new BlobVariantFive(ByteCodec.toBytes(""))
    };
}
