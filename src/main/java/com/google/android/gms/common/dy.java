/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class dy extends fd {
    dy(byte[] bytes) {
        super(bytes);
    }
}
