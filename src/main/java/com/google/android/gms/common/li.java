/*
 * Holds a fixed two-element c_2 array of lj and lk, each constructed from bytes converted by
 * c_2.a.
 */
package com.google.android.gms.common;

final class li {
    static final c_2[] a = {new lj(c_2.a("")), new lk(c_2.a(""))};
}
