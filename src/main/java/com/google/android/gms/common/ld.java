/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ld extends fd {
    ld(byte[] bytes) {
        super(bytes);
    }
}
