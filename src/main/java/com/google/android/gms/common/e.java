/*
 * Forwards its bytes to fd and, like dv, returns c_2.a's result for a constant argument from b().
 */
package com.google.android.gms.common;

final class e extends fd {
  e(byte[] data) {
    super(data);
  }

  @Override
  protected byte[] b() {
    return c_2.a("");
  }
}
