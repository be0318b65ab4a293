/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class js extends fd {
    js(byte[] bytes) {
        super(bytes);
    }
}
