package com.bratano.gallery.model;

import android.net.Uri;

/**
 * Adds nothing to MediaItem; isVideo still depends only on the mime string passed in.
 */
public class VideoItem extends MediaItem{

  public VideoItem(String name, long bucketId, long id, long remoteId, long dateAdded, String title, boolean isNextbit, int storageType, int type, String mime, long dateModified, long size, long duration, Uri imageUri, Uri thumbnailUri, String path) {
    super(name, bucketId, id, remoteId, dateAdded, title, isNextbit, storageType, type, mime, dateModified, size, duration, imageUri, thumbnailUri, path);
  }
}
