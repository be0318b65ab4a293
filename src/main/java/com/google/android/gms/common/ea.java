/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ea extends fd {
    ea(byte[] bytes) {
        super(bytes);
    }
}
