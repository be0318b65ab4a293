package com.google.android.gms.common;

final class ByteBlobTwo extends ByteBlob {
  ByteBlobTwo(byte[] bArray) {
    super(bArray);
  }

  @Override
  protected byte[] fallbackBytes() {
    return ByteCodec.toBytes("");
  }
}
