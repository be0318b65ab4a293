package com.google.android.gms.common;

final class ByteBlobOne extends ByteBlob {
  ByteBlobOne(byte[] bArray) {
    super(bArray);
  }

  @Override
  protected byte[] fallbackBytes() {
    return ByteCodec.toBytes("");
  }
}
