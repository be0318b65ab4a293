/*
 * Passes its byte array to the fd constructor, and its b override returns the bytes that c_2.a
 * produces.
 */
package com.google.android.gms.common;

final class aq extends fd {
    aq(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b(){
        return c_2.a("");
    }

}
