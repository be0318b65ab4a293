/*
 * Subclass of fd that hands its constructor bytes to fd and overrides b to return the result of
 * c_2.a.
 */
package com.google.android.gms.common;

final class s extends fd {
   s(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] b() {
      return c_2.a("");
   }
}
