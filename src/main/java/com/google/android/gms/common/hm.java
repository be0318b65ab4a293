/*
 * Holds a static two-element c_2 array, an hn then an ho, built at class initialization.
 */
package com.google.android.gms.common;

final class hm {
    static final c_2[] a = {
        new hn(c_2.a("")),
        new ho(c_2.a(""))
    };
}
