/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class dx extends fd {
    dx(byte[] bytes) {
        super(bytes);
    }
}
