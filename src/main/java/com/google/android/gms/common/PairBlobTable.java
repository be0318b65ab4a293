/*
 * Holds a static two-element ByteCodec array mixing an EmptyBytesValue and an EmptyBytesSource
 * entry.
 */
package com.google.android.gms.common;

final class PairBlobTable {
  static final ByteCodec[] blobs = new ByteCodec[] {
    new EmptyBytesValue(ByteCodec.toBytes("")),
    new EmptyBytesSource(ByteCodec.toBytes(""))
  };
}
