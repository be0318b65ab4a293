/*
 * Holds one static c_2 array with an lp and an lq entry, built when the class first loads.
 */
package com.google.android.gms.common;

final class lo {
    static final c_2[] a = new c_2[]{
        new lp(c_2.a("")),
        new lq(c_2.a(""))};
}
