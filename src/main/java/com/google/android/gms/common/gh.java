/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class gh extends fd {
    gh(byte[] bytes) {
        super(bytes);
    }
}
