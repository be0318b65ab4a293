/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class gl extends fd {
    gl(byte[] bytes) {
        super(bytes);
    }
}
