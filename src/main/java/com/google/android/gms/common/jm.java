/*
 * Holds a static one-element c_2 array whose only entry is a jn built from c_2.a bytes.
 */
package com.google.android.gms.common;

final class jm {
    static final c_2[] a = new c_2[]{new jn(c_2.a(""))};
}
