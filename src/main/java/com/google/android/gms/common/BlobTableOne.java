/*
 * Provides a static, package-wide table of three ByteCodec entries, each constructed from
 * ByteCodec.toBytes output.
 */
package com.google.android.gms.common;

/**
 * A fixed table of ByteCodec entries.
 */
final class BlobTableOne {
    /**
     * Created once when the class initializes, then shared by all callers in the package.
     */
    static final ByteCodec[] items = new ByteCodec[]{
            new BlobVariantOne(ByteCodec.toBytes("")),
            new EmptyDefaultBlobC(ByteCodec.toBytes("")),
            new BlobVariantThree(ByteCodec.toBytes(""))
    };
}
