/*
 * Subclass of fd that passes its byte array to the superclass constructor and overrides b() to
 * return the bytes from c_2.a.
 */
package com.google.android.gms.common;

final class do_ extends fd {

    do_(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
