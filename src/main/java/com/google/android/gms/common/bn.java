/*
 * Holds a static c_2 array of two entries, a bo and a bp, each built from a c_2.a result.
 */
package com.google.android.gms.common;

final class bn {
  static final c_2[] a = {
      new bo(c_2.a("")),
      new bp(c_2.a(""))
  };
}
