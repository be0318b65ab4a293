/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ds extends fd {
    ds(byte[] bytes) {
        super(bytes);
    }
}
