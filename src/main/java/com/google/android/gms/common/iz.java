/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class iz extends fd {
    iz(byte[] bytes) {
        super(bytes);
    }
}
