/*
 * Holds a static two-element c_2 array with a jp and a jq, each built from c_2.a bytes.
 */
package com.google.android.gms.common;

final class jo {
    static final c_2[] a = new c_2[]{new jp(c_2.a("")), new jq(c_2.a(""))};
}
