package com.google.android.gms.common;

/**
 * A table entry whose bytes come from b().
 */
abstract class fd extends c_2 {
    fd(byte[] bytes) {
        super(bytes);
    }

    protected byte[] b() {
        return null;
    }
}
