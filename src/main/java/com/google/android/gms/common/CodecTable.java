/*
 * Shared static array of two ByteCodec entries, a ByteBlobC and a KeyVariantOne.
 */
package com.google.android.gms.common;

final class CodecTable {
    static final ByteCodec[] providers = {
        new ByteBlobC(ByteCodec.toBytes("")),
        new KeyVariantOne(ByteCodec.toBytes(""))};

}
