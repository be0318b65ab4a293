/*
 * Holds one static two-entry c_2 array of ed and ee instances, built once when the class
 * initializes.
 */
package com.google.android.gms.common;

final class ec {
  static final c_2[] a = new c_2[] {
      new ed(c_2.a("")),
      new ee(c_2.a(""))
  };
}
