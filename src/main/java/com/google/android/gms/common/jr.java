/*
 * Holds a static two-element c_2 array with a js and a jt, each built from c_2.a bytes.
 */
package com.google.android.gms.common;

final class jr {
    static final c_2[] a = new c_2[]{new js(c_2.a("")), new jt(c_2.a(""))};
}
