package com.google.android.gms.common;

final class gd {
   // Fixed set of entries, each built from its decoded bytes.
   static final c_2[] a = new c_2[]{new ge(c_2.a("")), new gf(c_2.a(""))};
}
