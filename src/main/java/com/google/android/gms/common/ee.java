/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ee extends fd {
    ee(byte[] bytes) {
        super(bytes);
    }
}
