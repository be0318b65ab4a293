package com.google.android.gms.common;

final class gm {
   // Fixed set holding a single entry built from its decoded bytes.
   static final c_2[] a = new c_2[]{new gn(c_2.a(""))};
}
