/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class bp extends fd {
    bp(byte[] bytes) {
        super(bytes);
    }
}
