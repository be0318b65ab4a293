/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class ho extends fd {
    ho(byte[] bytes) {
        super(bytes);
    }
}
