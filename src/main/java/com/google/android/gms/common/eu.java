/*
 * Holds a shared static two-element c_2 array: an ev and an ew, each built from a c_2.a result.
 */
package com.google.android.gms.common;

final class eu {

    static final c_2[] a = new c_2[]{
            new ev(c_2.a("")),
            new ew(c_2.a(""))
    };
}
