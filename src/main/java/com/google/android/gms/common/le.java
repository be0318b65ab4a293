/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class le extends fd {
    le(byte[] bytes) {
        super(bytes);
    }
}
