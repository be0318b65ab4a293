package com.google.android.gms.common;

/**
 * Instancia de ByteBlob cuyos bytes se decodifican de una cadena vacía.
 */
final class EmptyDefaultBlobB extends ByteBlob {
    EmptyDefaultBlobB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.toBytes("");
    }
}
