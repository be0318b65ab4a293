package com.google.android.gms.common;

final class gj {
   // Fixed set of entries, each built from its decoded bytes.
   static final c_2[] a = new c_2[]{new gk(c_2.a("")), new gl(c_2.a(""))};
}
