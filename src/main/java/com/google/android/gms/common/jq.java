/*
 * Constructor forwards the byte array unchanged to fd; nothing is overridden.
 */
package com.google.android.gms.common;

final class jq extends fd {
    jq(byte[] bytes) {
        super(bytes);
    }
}
