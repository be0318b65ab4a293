/*
 * Holds one static c_2 array with exactly two entries, an iz and a ja, each built from a c_2.a
 * result.
 */
package com.google.android.gms.common;

final class iy {
    static final c_2[] a = {
            new iz(c_2.a("")),
            new ja(c_2.a("")),
    };
}
