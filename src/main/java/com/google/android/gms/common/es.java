/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class es extends fd {
    es(byte[] bytes) {
        super(bytes);
    }
}
