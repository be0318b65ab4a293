/*
 * Holds a shared static two-element c_2 array: an es and an et, each built from a c_2.a result.
 */
package com.google.android.gms.common;

final class er {

    static final c_2[] a = new c_2[]{
            new es(c_2.a("")),
            new et(c_2.a(""))
    };
}
