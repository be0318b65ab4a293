/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ao extends fd {
    ao(byte[] bytes) {
        super(bytes);
    }
}
