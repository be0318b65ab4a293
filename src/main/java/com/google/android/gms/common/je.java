/*
 * Holds one static c_2 array with exactly two entries, a jf and a jg, each built from a c_2.a
 * result.
 */
package com.google.android.gms.common;

final class je {
    static final c_2[] a = {
            new jf(c_2.a("")),
            new jg(c_2.a("")),
    };
}
