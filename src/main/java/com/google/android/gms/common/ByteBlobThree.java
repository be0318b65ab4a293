/*
 * A ByteBlob whose getBytes override returns bytes converted by ByteCodec.toBytes from a constant
 * string.
 */
package com.google.android.gms.common;

final class ByteBlobThree extends ByteBlob {
  ByteBlobThree(byte[] bArray) {
    super(bArray);
  }

  @Override
  protected byte[] getBytes() {
    return ByteCodec.toBytes("");
  }
}
