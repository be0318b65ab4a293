/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class iw extends fd {
    iw(byte[] bytes) {
        super(bytes);
    }
}
