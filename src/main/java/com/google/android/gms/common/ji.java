/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ji extends fd {
    ji(byte[] bytes) {
        super(bytes);
    }
}
