/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class BlobVariantThree extends ByteBlob {
    BlobVariantThree(byte[] bytes) {
        super(bytes);
    }
}
