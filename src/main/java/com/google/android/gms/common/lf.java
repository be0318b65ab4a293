/*
 * Holds a two-element c_2 array of the fd subclasses lg and lh, so fd must be assignable to c_2.
 */
package com.google.android.gms.common;

final class lf {
    static final c_2[] a = {new lg(c_2.a("")), new lh(c_2.a(""))};
}
