/*
 * Holds a fixed two-element c_2 array of m and n, each constructed from bytes converted by c_2.a.
 */
package com.google.android.gms.common;

final class l {
    static final c_2[] a = {new m(c_2.a("")), new n(c_2.a(""))};
}
