/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class eh extends fd {
    eh(byte[] bytes) {
        super(bytes);
    }
}
