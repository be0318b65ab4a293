/*
 * Constructor forwards the byte array unchanged to ByteBlob; nothing is overridden.
 */
package com.google.android.gms.common;

final class FirstDefaultBytes extends ByteBlob {
    FirstDefaultBytes(byte[] bytes) {
        super(bytes);
    }
}
