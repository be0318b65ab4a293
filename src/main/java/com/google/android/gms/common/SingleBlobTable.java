/*
 * Holds a static one-element ByteCodec array; the trailing comma leaves its length at one.
 */
package com.google.android.gms.common;

final class SingleBlobTable {
  static final ByteCodec[] blobs = new ByteCodec[] {
    new ByteBlobFour(ByteCodec.toBytes("")),
  };
}
