/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class bm extends fd {
    bm(byte[] bytes) {
        super(bytes);
    }
}
