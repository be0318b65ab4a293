/*
 * Holds a static two-element c_2 array, an hi then an hj, built at class initialization.
 */
package com.google.android.gms.common;

final class hh {
    static final c_2[] a = {
        new hi(c_2.a("")),
        new hj(c_2.a(""))
    };
}
