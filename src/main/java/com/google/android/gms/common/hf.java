/*
 * Subclass of fd that passes its bytes to the superclass and answers b() with c_2.a("").
 */
package com.google.android.gms.common;

final class hf extends fd {
    hf(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
