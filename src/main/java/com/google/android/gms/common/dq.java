/*
 * Holds a static two-element c_2 array with one dr and one ds instance, each built from the bytes
 * c_2.a returns.
 */
package com.google.android.gms.common;

final class dq {
    static final c_2[] a = {
        new dr(c_2.a("")),
        new ds(c_2.a(""))
    };
}
