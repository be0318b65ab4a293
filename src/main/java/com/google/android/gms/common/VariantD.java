/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class VariantD extends ByteBlob {
    VariantD(byte[] bytes) {
        super(bytes);
    }
}
