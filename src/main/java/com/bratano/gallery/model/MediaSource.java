/*
 * Enumerates three sources; MediaSnapshotCreator builds an Nx snapshot only for Nextbit.
 */
package com.bratano.gallery.model;

public enum  MediaSource {
  MediaStore,
  Nextbit,
  External
}
