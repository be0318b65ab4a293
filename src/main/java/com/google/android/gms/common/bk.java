/*
 * Holds a static c_2 array of two entries, a bl and a bm, each built from a c_2.a result.
 */
package com.google.android.gms.common;

final class bk {
  static final c_2[] a = {
      new bl(c_2.a("")),
      new bm(c_2.a(""))
  };
}
