/*
 * Holds a fixed two-element c_2 array of la and lb, each constructed from bytes converted by
 * c_2.a.
 */
package com.google.android.gms.common;

final class kz {
    static final c_2[] a = {new la(c_2.a("")), new lb(c_2.a(""))};
}
