/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class la extends fd {
    la(byte[] bytes) {
        super(bytes);
    }
}
