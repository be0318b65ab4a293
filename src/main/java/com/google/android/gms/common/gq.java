/*
 * Subclass of fd whose b() override returns c_2.a of a fixed string; constructor bytes go to
 * super.
 */
package com.google.android.gms.common;

final class gq extends fd {
    gq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return c_2.a("");
    }
}
