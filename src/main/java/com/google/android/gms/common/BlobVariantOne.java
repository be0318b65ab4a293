/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class BlobVariantOne extends ByteBlob {
    BlobVariantOne(byte[] bytes) {
        super(bytes);
    }
}
