package com.google.android.gms.common;

final class gc extends fd {
   gc(byte[] bytes) {
      super(bytes);
   }

   // Supplies the byte data decoded from this entry's string form.
   @Override
   protected byte[] b() {
      return c_2.a("");
   }
}
