/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class VariantC extends ByteBlob {
    VariantC(byte[] bytes) {
        super(bytes);
    }
}
