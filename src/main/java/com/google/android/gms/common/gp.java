/*
 * Subclass of fd that passes its constructor bytes up and overrides b() with c_2.a of a fixed
 * string.
 */
package com.google.android.gms.common;

final class gp extends fd {
    gp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
