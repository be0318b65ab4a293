/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class gt extends fd {
    gt(byte[] bytes) {
        super(bytes);
    }
}
