/*
 * Subclass of fd that passes its constructor bytes to fd and whose b() returns bytes converted by
 * c_2.a from a string literal.
 */
package com.google.android.gms.common;

final class ky extends fd {
    ky(byte[] bytes) {
        super(bytes);
    }

    @Override // com.google.android.gms.common.fd
    protected byte[] b() {
        return c_2.a("");
    }
}
