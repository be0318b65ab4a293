/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class BlobVariantFive extends ByteBlob {
    BlobVariantFive(byte[] bytes) {
        super(bytes);
    }
}
