package com.google.android.gms.common;

/**
 * A fixed table of ByteCodec entries.
 */
final class BlobTableTwo {
    static final ByteCodec[] items = new ByteCodec[]{
            new BlobVariantFour(ByteCodec.toBytes("")),
            new BlobVariantFive(ByteCodec.toBytes(""))
    };
}
