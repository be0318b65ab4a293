/*
 * Passes its byte array to the parent constructor and overrides b to return the value of c_2.a.
 */
package com.google.android.gms.common;

final class bo extends fd {
  bo(byte[] data) { super(data); }

  @Override protected byte[] b() { return c_2.a(""); }
}
