/*
 * Holds one static two-entry c_2 array of ea and eb instances, built once when the class
 * initializes.
 */
package com.google.android.gms.common;

final class dz {
  static final c_2[] a = new c_2[] {
      new ea(c_2.a("")),
      new eb(c_2.a(""))
  };
}
