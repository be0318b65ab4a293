/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class gs extends fd {
    gs(byte[] bytes) {
        super(bytes);
    }
}
