/*
 * Holds a static two-element c_2 array with a jv and a jw, each built from c_2.a bytes.
 */
package com.google.android.gms.common;

final class ju {
    static final c_2[] a = new c_2[]{new jv(c_2.a("")), new jw(c_2.a(""))};
}
