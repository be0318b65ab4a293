/*
 * Wraps a signature byte array in an fd subclass whose b() returns bytes decoded by c_2.a.
 */
package com.google.android.gms.common;

final class lp extends fd {
    lp(byte[] signature) {
        super(signature);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
