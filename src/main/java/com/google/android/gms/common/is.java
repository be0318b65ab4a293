/*
 * Holds a fixed two-element c_2 array, built once at class load from an it instance and an iu
 * instance.
 */
package com.google.android.gms.common;

final class is {
    static final c_2[] a = {
            new it(c_2.a("")),
            new iu(c_2.a(""))
    };
}
