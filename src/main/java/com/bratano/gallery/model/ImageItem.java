/*
 * Image subtype of MediaItem that adds no state or behaviour; isImage and isVideo still follow the
 * mime string passed in, not the class.
 */
package com.bratano.gallery.model;

import android.net.Uri;

public class ImageItem extends MediaItem{

  public ImageItem(String bucketName, long bucketId, long id, long remoteId, long dateTaken, String filePath, boolean isNextbit, int storageType, int state, String mime, long fileSize, long width, long height, Uri imageUri, Uri thumbnailUri, String displayName) {
    super(bucketName, bucketId, id, remoteId, dateTaken, filePath, isNextbit, storageType, state, mime, fileSize, width, height, imageUri, thumbnailUri, displayName);
  }
}
