/*
 * Subclass of fd that forwards its bytes to fd and overrides b to return c_2.a of a fixed string
 * literal.
 */
package com.google.android.gms.common;

final class iu extends fd {
    iu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
