/*
 * An fd subclass, stored as the first entry of ju's array, whose b() returns c_2.a output.
 */
package com.google.android.gms.common;

final class jv extends fd {
    jv(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
