/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class hl extends fd {
    hl(byte[] bytes) {
        super(bytes);
    }
}
