/*
 * Holds one shared two-element c_2 array, built once when the class initializes.
 */
package com.google.android.gms.common;

final class he {
    /**
     * Only the array reference is final, so its two slots can still be reassigned.
     */
    static final c_2[] a = new c_2[]{
        new hf(c_2.a("")),
        new hg(c_2.a(""))
    };
}
