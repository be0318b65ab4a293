/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class lb extends fd {
    lb(byte[] bytes) {
        super(bytes);
    }
}
