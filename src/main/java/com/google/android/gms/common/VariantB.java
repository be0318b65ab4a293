/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class VariantB extends ByteBlob {
    VariantB(byte[] bytes) {
        super(bytes);
    }
}
