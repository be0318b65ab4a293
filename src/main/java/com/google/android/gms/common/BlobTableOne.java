package com.google.android.gms.common;

/**
 * Tabla fija de instancias de ByteCodec.
 */
final class BlobTableOne {
    static final ByteCodec[] items = new ByteCodec[]{
            new BlobVariantOne(ByteCodec.toBytes("")),
            new EmptyDefaultBlobC(ByteCodec.toBytes("")),
            new BlobVariantThree(ByteCodec.toBytes(""))
    };
}
