/*
 * Subclass of fd, assignable to c_2, whose b() returns bytes from c_2.a.
 */
package com.google.android.gms.common;

final class hj extends fd {
    hj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
