/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class jp extends fd {
    jp(byte[] bytes) {
        super(bytes);
    }
}
