/*
 * Subclass of fd that hands its bytes to the superclass and overrides b() to return c_2.a of a
 * fixed string.
 */
package com.google.android.gms.common;

final class gn extends fd {
    gn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
