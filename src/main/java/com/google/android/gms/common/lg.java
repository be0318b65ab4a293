/*
 * Subclass of fd that hands its constructor bytes to fd and overrides b() to return bytes
 * converted by c_2.a.
 */
package com.google.android.gms.common;

final class lg extends fd {
    lg(byte[] bytes) {
        super(bytes);
    }

    @Override // com.google.android.gms.common.fd
    protected byte[] b() {
        return c_2.a("");
    }
}
