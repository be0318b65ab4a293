/*
 * Forwards its bytes to fd and, as dv and e do, returns c_2.a's result for a constant argument
 * from b().
 */
package com.google.android.gms.common;

final class eg extends fd {
  eg(byte[] data) {
    super(data);
  }

  @Override
  protected byte[] b() {
    return c_2.a("");
  }
}
