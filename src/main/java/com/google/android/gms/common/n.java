/*
 * Subclass of fd built the same way as m: its bytes go to fd, and b returns the result of c_2.a.
 */
package com.google.android.gms.common;

final class n extends fd {
   n(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] b() {
      return c_2.a("");
   }
}
