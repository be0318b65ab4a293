/*
 * Holds one static two-entry c_2 array of dx and dy instances, built once when the class
 * initializes.
 */
package com.google.android.gms.common;

final class dw {
  static final c_2[] a = new c_2[] {
      new dx(c_2.a("")),
      new dy(c_2.a(""))
  };
}
