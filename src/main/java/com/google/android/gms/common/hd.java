/*
 * Subclass of fd that forwards its data array to the superclass and answers b() with c_2.a("").
 */
package com.google.android.gms.common;

final class hd extends fd {
    hd(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
