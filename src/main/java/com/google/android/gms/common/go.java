/*
 * Holds a static two-element c_2 array with one gp and one gq, each built from c_2.a output.
 */
package com.google.android.gms.common;

final class go {
    static final c_2[] a = new c_2[]{new gp(c_2.a("")), new gq(c_2.a(""))};
}
