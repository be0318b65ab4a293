/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class jt extends fd {
    jt(byte[] bytes) {
        super(bytes);
    }
}
