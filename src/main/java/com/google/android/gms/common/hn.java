/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class hn extends fd {
    hn(byte[] bytes) {
        super(bytes);
    }
}
