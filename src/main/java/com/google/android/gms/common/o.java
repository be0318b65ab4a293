/*
 * Holds one shared static array of two c_2 instances, a p then a q, each constructed from a c_2.a
 * result.
 */
package com.google.android.gms.common;

final class o {
   static final c_2[] a = new c_2[]{new p(c_2.a("")), new q(c_2.a(""))};
}
