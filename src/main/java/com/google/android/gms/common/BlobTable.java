/*
 * Holds a static two-element ByteCodec array, built once at class initialization from
 * string-converted bytes.
 */
package com.google.android.gms.common;

final class BlobTable {
  static final ByteCodec[] blobs = new ByteCodec[] {
    new ByteBlobTwo(ByteCodec.toBytes("")),
    new ByteBlobThree(ByteCodec.toBytes(""))
  };
}
