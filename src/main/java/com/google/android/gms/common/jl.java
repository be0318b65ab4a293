/*
 * An fd subclass that passes its bytes to fd and overrides b() to return bytes from c_2.a.
 */
package com.google.android.gms.common;

final class jl extends fd {
    jl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
