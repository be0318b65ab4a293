/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class jw extends fd {
    jw(byte[] bytes) {
        super(bytes);
    }
}
