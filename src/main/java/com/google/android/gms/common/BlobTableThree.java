package com.google.android.gms.common;

/**
 * Tabla fija de instancias de ByteCodec.
 */
final class BlobTableThree {
    static final ByteCodec[] items = new ByteCodec[]{
            new FirstDefaultBytes(ByteCodec.toBytes("")),
            new SecondDefaultBytes(ByteCodec.toBytes(""))
    };
}
