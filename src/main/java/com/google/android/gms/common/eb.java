/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class eb extends fd {
    eb(byte[] bytes) {
        super(bytes);
    }
}
