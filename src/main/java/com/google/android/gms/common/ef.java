/*
 * Holds a static two-entry c_2 array; because its eg entry extends fd, fd must be assignable to
 * c_2.
 */
package com.google.android.gms.common;

final class ef {
  static final c_2[] a = new c_2[] {
      new eg(c_2.a("")),
      new eh(c_2.a(""))
  };
}
