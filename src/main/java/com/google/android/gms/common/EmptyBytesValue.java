/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class EmptyBytesValue extends ByteBlob {
    EmptyBytesValue(byte[] bytes) {
        super(bytes);
    }
}
