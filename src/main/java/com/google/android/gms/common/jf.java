/*
 * Passes the constructor's bytes to fd and overrides b() to return c_2.a of a constant literal.
 */
package com.google.android.gms.common;

final class jf extends fd {
    jf(byte[] bytes) { super(bytes); }
    @Override protected byte[] b() { return c_2.a(""); }
}
