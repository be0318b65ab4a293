/*
 * Passes the given bytes up to fd and overrides b() to return c_2.a's result for a constant
 * argument.
 */
package com.google.android.gms.common;

final class dv extends fd {
  dv(byte[] data) {
    super(data);
  }

  @Override
  protected byte[] b() {
    return c_2.a("");
  }
}
