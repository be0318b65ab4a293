/*
 * Holds a fixed two-element c_2 array of ld and le, each constructed from bytes converted by
 * c_2.a.
 */
package com.google.android.gms.common;

final class lc {
    static final c_2[] a = {new ld(c_2.a("")), new le(c_2.a(""))};
}
