package com.google.android.gms.common;

final class r {
   static final c_2[] a = new c_2[]{new s(c_2.a("")), new t(c_2.a(""))};
}
