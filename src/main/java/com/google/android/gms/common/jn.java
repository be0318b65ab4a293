/*
 * An fd subclass whose constructor forwards bytes to fd and whose b() returns c_2.a output; jm
 * holds an instance of it.
 */
package com.google.android.gms.common;

final class jn extends fd {
    jn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
