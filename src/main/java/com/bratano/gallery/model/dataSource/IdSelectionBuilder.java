/*
 * Builds a selection that matches any of the given ids by joining equality tests with OR, so {4,
 * 7} gives "_id = 4 OR _id = 7".
 */
package com.bratano.gallery.model.dataSource;

import android.provider.MediaStore;

class IdSelectionBuilder {

  static String buildSelection(long[] ids) {

    StringBuilder sb = new StringBuilder(64);
    boolean first = true;
    for (long id : ids) {
      if (!first) {
        sb.append(" OR ");
      }
      sb.append(MediaStore.Files.FileColumns._ID)
          .append(" = ")
          .append(id);
      first = false;
    }
    return sb.toString();
  }
}
