/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ew extends fd {
    ew(byte[] bytes) {
        super(bytes);
    }
}
