/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ar extends fd {
    ar(byte[] bytes) {
        super(bytes);
    }
}
