/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class gk extends fd {
    gk(byte[] bytes) {
        super(bytes);
    }
}
