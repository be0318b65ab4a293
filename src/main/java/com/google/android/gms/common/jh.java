/*
 * Exposes a static one-element c_2 array holding a single ji, created once at class
 * initialization.
 */
package com.google.android.gms.common;

final class jh {
    static final c_2[] a = new c_2[]{
            new ji(c_2.a(""))
    };
}
