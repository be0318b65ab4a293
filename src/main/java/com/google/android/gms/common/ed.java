/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ed extends fd {
    ed(byte[] bytes) {
        super(bytes);
    }
}
