/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ix extends fd {
    ix(byte[] bytes) {
        super(bytes);
    }
}
