/*
 * Holds a two-entry static c_2 array of a jc and a jd; both are fd subclasses, so fd must be
 * assignable to c_2.
 */
package com.google.android.gms.common;

final class jb {
    static final c_2[] a = {
            new jc(c_2.a("")),
            new jd(c_2.a("")),
    };
}
