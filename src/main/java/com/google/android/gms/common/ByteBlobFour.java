/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class ByteBlobFour extends ByteBlob {
    ByteBlobFour(byte[] bytes) {
        super(bytes);
    }
}
