package com.google.android.gms.common;

final class am {
   /**
    * A static array of exactly two c_2 elements, an an and an ao, each built from bytes that c_2.a
    * returns.
    */
   static final c_2[] a = {
            new an(c_2.a("")),
            new ao(c_2.a("")) };
}
