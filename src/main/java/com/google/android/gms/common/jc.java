/*
 * Subclass of fd that passes its constructor bytes to fd and overrides b to return c_2.a of a
 * string literal.
 */
package com.google.android.gms.common;

final class jc extends fd {
    jc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
