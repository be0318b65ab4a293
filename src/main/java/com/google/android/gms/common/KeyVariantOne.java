/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class KeyVariantOne extends ByteBlob {
    KeyVariantOne(byte[] bytes) {
        super(bytes);
    }
}
