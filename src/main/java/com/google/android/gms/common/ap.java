package com.google.android.gms.common;

final class ap {
   /**
    * A static array of exactly two c_2 elements, an aq and an ar; since aq extends fd, fd is a
    * subtype of c_2.
    */
   static final c_2[] a= {
        new aq(c_2.a("")),
        new ar(c_2.a(""))};
}
