/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class VariantA extends ByteBlob {
    VariantA(byte[] bytes) {
        super(bytes);
    }
}
