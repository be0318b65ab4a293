package com.google.android.gms.common;

final class ByteBlobThree extends ByteBlob {
  ByteBlobThree(byte[] bArray) {
    super(bArray);
  }

  @Override
  protected byte[] fallbackBytes() {
    return ByteCodec.toBytes("");
  }
}
