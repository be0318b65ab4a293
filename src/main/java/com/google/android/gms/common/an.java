/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class an extends fd {
    an(byte[] bytes) {
        super(bytes);
    }
}
