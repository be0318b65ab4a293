/*
 * Holds a static one-element c_2 array containing a single hl, built at class initialization.
 */
package com.google.android.gms.common;

final class hk {
    static final c_2[] a = {
        new hl(c_2.a(""))
    };
}
