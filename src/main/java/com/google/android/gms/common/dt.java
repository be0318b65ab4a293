/*
 * Holds a static two-element c_2 array with one du and one dv. Since du extends fd, fd must be a
 * subtype of c_2.
 */
package com.google.android.gms.common;

final class dt {
    static final c_2[] a = {
        new du(c_2.a("")),
        new dv(c_2.a(""))
    };
}
