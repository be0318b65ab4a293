/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class dr extends fd {
    dr(byte[] bytes) {
        super(bytes);
    }
}
