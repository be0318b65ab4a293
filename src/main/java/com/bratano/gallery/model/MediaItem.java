package com.bratano.gallery.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Serializable so ExternalMediaSnapshotCreator can pass it through a Parcel. The URIs are stored
 * as strings because Uri itself is not Serializable.
 */
public class MediaItem implements Serializable {
  private final String name;
  private final long bucketId;
  private final long id;
  private final long remoteId;
  private final long dateAdded;
  private final String title;
  private final boolean nextbit;
  private final String uriString;
  private final String uri1String;
  private final String path;
  private final int storageType;
  private final int type;
  private final String mimeType;
  private final long dateModified;
  private final long duration;
  private final long size;

  /**
   * A null or empty mime is neither video nor image. This is a prefix test, so "video/mp4" counts
   * as video.
   */
  public static boolean isVideoMime(String mime) {
    return !TextUtils.isEmpty(mime) && mime.toLowerCase(Locale.ROOT).startsWith("video");
  }

  public static boolean isImageMime(String mime) {
    return !TextUtils.isEmpty(mime) && mime.toLowerCase(Locale.ROOT).startsWith("image");
  }

  MediaItem(String name, long bucketId, long id, long remoteId, long dateAdded, String title, boolean isNextbit, int storageType, int type, String mime, long dateModified, long size, long duration, Uri imageUri, Uri thumbnailUri, String path) {
    this.name = name;
    this.bucketId = bucketId;
    this.id = id;
    this.remoteId = remoteId;
    this.dateAdded = dateAdded;
    this.title = title;
    this.nextbit = isNextbit;
    this.storageType = storageType;
    this.type = type;
    this.mimeType = mime;
    this.dateModified = dateModified;
    this.size = size;
    this.duration = duration;
    // imageUri and thumbnailUri must be non-null here. getUri and getUri1 return null only when
    // the stored string is empty.
    this.uriString = imageUri.toString();
    this.uri1String = thumbnailUri.toString();
    this.path = path;
  }

  public long getRemoteId() {
    return remoteId;
  }

  public String getName() {
    return name;
  }

  public long getBucketId() {
    return bucketId;
  }

  public long getId() {
    return id;
  }

  public long getDateAdded() {
    return dateAdded;
  }

  public String getTitle() {
    return title;
  }

  public boolean isNextbit() {
    return nextbit;
  }

  public int getType() {
    return type;
  }

  public long getSize() {
    return size;
  }

  public long getDuration() {
    return duration;
  }

  public long getDateModified() {
    return dateModified;
  }

  public Uri getUri() {
    return TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
  }

  public Uri getUri1() {
    return TextUtils.isEmpty(uri1String) ? null : Uri.parse(uri1String);
  }

  public String getPath() {
    return path;
  }

  public boolean isImage() {
    return isImageMime(mimeType);
  }

  public boolean isVideo() {
    return isVideoMime(mimeType);
  }

  /**
   * type 1 means local and 0 means remote. Any other value, such as the -1 used by
   * createExternalItem, is neither.
   */
  public boolean isLocal() {
    return type == 1;
  }

  public boolean isLocalOrRemote() {
    return isLocal() || isRemote();
  }

  public boolean isRemote() {
    return type == 0;
  }

  public boolean hasRemoteId() {
    return remoteId != 0;
  }

  /**
   * Uses remoteId for nextbit items that have a non-zero one, and id otherwise.
   */
  @Override
  public int hashCode() {
    return nextbit && remoteId != 0 ? (int) remoteId : (int) id;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = this == obj;
    if (!result && obj instanceof MediaItem) {
      MediaItem other = (MediaItem) obj;
      // Items of different origin match on remoteId; items of the same origin match on id.
      result = nextbit != other.nextbit ? (remoteId == other.getRemoteId()) : (id == other.getId());
    }

    return result;
  }

  @Override
  public String toString() {
    return "(" + mimeType + ", " + id + ", " + title + " in bucket: " + bucketId + ")";
  }
}
