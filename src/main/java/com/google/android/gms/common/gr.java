/*
 * Holds a static two-element c_2 array with one gs and one gt, each built from c_2.a output.
 */
package com.google.android.gms.common;

final class gr {
    static final c_2[] a = new c_2[]{new gs(c_2.a("")), new gt(c_2.a(""))};
}
