package com.google.android.gms.common;

final class gg {
   // Fixed set of entries, each built from its decoded bytes.
   static final c_2[] a = new c_2[]{new gh(c_2.a("")), new gi(c_2.a(""))};
}
