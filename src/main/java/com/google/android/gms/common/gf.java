package com.google.android.gms.common;

final class gf extends fd {
   gf(byte[] bytes) {
      super(bytes);
   }

   // Supplies the byte data decoded from this entry's string form.
   @Override
   protected byte[] b() {
      return c_2.a("");
   }
}
