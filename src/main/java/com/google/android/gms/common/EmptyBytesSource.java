/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class EmptyBytesSource extends ByteBlob {
    EmptyBytesSource(byte[] bytes) {
        super(bytes);
    }
}
