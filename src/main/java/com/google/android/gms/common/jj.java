/*
 * Exposes a static two-element c_2 array holding a jk then a jl, created at class initialization.
 */
package com.google.android.gms.common;

final class jj {
    static final c_2[] a = new c_2[]{
            new jk(c_2.a("")),
            new jl(c_2.a(""))
    };
}
