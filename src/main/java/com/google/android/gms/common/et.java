/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class et extends fd {
    et(byte[] bytes) {
        super(bytes);
    }
}
