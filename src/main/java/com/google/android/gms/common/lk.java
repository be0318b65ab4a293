/*
 * A final, package-private subclass that only passes its byte array to the superclass constructor.
 */
package com.google.android.gms.common;

final class lk extends fd {
    lk(byte[] bytes) {
        super(bytes);
    }
}
