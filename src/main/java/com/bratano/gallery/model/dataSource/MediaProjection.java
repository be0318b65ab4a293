/*
 * Holds the two column lists for MediaStore files queries. SNAPSHOT_PROJECTION has only the four
 * columns that SnapshotQueryAction reads to build snapshots. MEDIA_PROJECTION adds names, path,
 * size and dimensions for readMediaFromCursor. Both readers find columns by name, so the order of
 * entries doesn't matter.
 */
package com.bratano.gallery.model.dataSource;

import android.provider.MediaStore;

class MediaProjection {

  static final String[] SNAPSHOT_PROJECTION = new String[] {
      MediaStore.Files.FileColumns.BUCKET_ID,
      MediaStore.Files.FileColumns.DATE_TAKEN,
      MediaStore.Files.FileColumns._ID,
      MediaStore.Files.FileColumns.MIME_TYPE
  };

  static final String[] MEDIA_PROJECTION = new String[] {
      MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
      MediaStore.Files.FileColumns.BUCKET_ID,
      MediaStore.Files.FileColumns.DATE_TAKEN,
      MediaStore.Files.FileColumns._ID,
      MediaStore.Files.FileColumns.DATA,
      MediaStore.Files.FileColumns.MIME_TYPE,
      MediaStore.Files.FileColumns.SIZE,
      MediaStore.Files.FileColumns.HEIGHT,
      MediaStore.Files.FileColumns.WIDTH,
      MediaStore.Files.FileColumns.DISPLAY_NAME,
  };

}
