/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class BlobVariantFour extends ByteBlob {
    BlobVariantFour(byte[] bytes) {
        super(bytes);
    }
}
