/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class gi extends fd {
    gi(byte[] bytes) {
        super(bytes);
    }
}
