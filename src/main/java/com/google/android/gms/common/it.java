/*
 * Subclass of fd that passes its constructor bytes to fd and overrides b to return the bytes from
 * c_2.a.
 */
package com.google.android.gms.common;

final class it extends fd {
    it(byte[] container) {
        super(container);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
