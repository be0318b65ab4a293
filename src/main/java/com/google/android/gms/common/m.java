/*
 * Subclass of fd that passes its constructor bytes straight to fd and overrides b to return what
 * c_2.a gives.
 */
package com.google.android.gms.common;

final class m extends fd {
   m(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] b() {
      return c_2.a("");
   }
}
