package com.google.android.gms.common;

/**
 * A fixed table of ByteCodec entries.
 */
final class BlobTableThree {
    static final ByteCodec[] items = new ByteCodec[]{
            new FirstDefaultBytes(ByteCodec.toBytes("")),
            new SecondDefaultBytes(ByteCodec.toBytes(""))
    };
}
