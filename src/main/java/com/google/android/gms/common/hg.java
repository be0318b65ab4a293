/*
 * Subclass of fd that passes its constructor bytes to fd, while b() returns bytes from c_2.a.
 */
package com.google.android.gms.common;

final class hg extends fd {
    hg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
