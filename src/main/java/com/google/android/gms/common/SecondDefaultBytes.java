/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class SecondDefaultBytes extends ByteBlob {
    SecondDefaultBytes(byte[] bytes) {
        super(bytes);
    }
}
