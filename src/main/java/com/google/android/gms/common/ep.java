/*
 * Passes its byte array to fd and overrides b() to return the result of c_2.a on a string literal.
 */
package com.google.android.gms.common;

final class ep extends fd {
    ep(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
