/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ja extends fd {
    ja(byte[] bytes) {
        super(bytes);
    }
}
