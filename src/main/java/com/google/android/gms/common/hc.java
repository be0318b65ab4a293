/*
 * Subclass of fd that hands its constructor bytes to the superclass and answers b() with the
 * result of c_2.a("").
 */
package com.google.android.gms.common;

final class hc extends fd {
    hc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
