/*
 * Immutable, serializable description of one media file: bucket, ids, date, size, dimensions, mime
 * type and two URIs kept as strings. Image and video checks come from the mime prefix, and local
 * or remote from the state value. Identity uses id or remoteId depending on the nextbit flag, and
 * DeletionTracker keys its map by these equals and hashCode rules.
 */
package com.bratano.gallery.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

public class MediaItem implements Serializable {
  private final String bucketName;
  private final long bucketId;
  private final long id;
  private final long remoteId;
  private final long dateTaken;
  private final String filePath;
  private final boolean nextbit;
  /**
   * Kept as strings, so each getUri or getThumbnailUri call parses a new Uri.
   */
  private final String uriString;
  private final String thumbnailUriString;
  private final String displayName;
  private final int storageType;
  private final int state;
  private final String mimeType;
  private final long fileSize;
  private final long height;
  private final long width;

  public static boolean isVideoMime(String mime) {
    // Case-insensitive prefix test, so "Video/MP4" counts as video, while null or an empty string
    // is neither video nor image.
    return !TextUtils.isEmpty(mime) && mime.toLowerCase(Locale.ROOT).startsWith("video");
  }

  public static boolean isImageMime(String mime) {
    return !TextUtils.isEmpty(mime) && mime.toLowerCase(Locale.ROOT).startsWith("image");
  }

  MediaItem(String bucketName, long bucketId, long id, long remoteId, long dateTaken, String filePath, boolean isNextbit, int storageType, int state, String mime, long fileSize, long width, long height, Uri imageUri, Uri thumbnailUri, String displayName) {
    this.bucketName = bucketName;
    this.bucketId = bucketId;
    this.id = id;
    this.remoteId = remoteId;
    this.dateTaken = dateTaken;
    this.filePath = filePath;
    this.nextbit = isNextbit;
    this.storageType = storageType;
    this.state = state;
    this.mimeType = mime;
    this.fileSize = fileSize;
    this.width = width;
    this.height = height;
    // imageUri and thumbnailUri must be non-null here. getUri and getThumbnailUri return null only
    // when the stored string is empty.
    this.uriString = imageUri.toString();
    this.thumbnailUriString = thumbnailUri.toString();
    this.displayName = displayName;
  }

  public long getRemoteId() {
    return remoteId;
  }

  public String getBucketName() {
    return bucketName;
  }

  public long getBucketId() {
    return bucketId;
  }

  public long getId() {
    return id;
  }

  public long getDateTaken() {
    return dateTaken;
  }

  public String getFilePath() {
    return filePath;
  }

  public boolean isNextbit() {
    return nextbit;
  }

  public int getState() {
    return state;
  }

  public long getWidth() {
    return width;
  }

  public long getHeight() {
    return height;
  }

  public long getFileSize() {
    return fileSize;
  }

  public Uri getUri() {
    return TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
  }

  public Uri getThumbnailUri() {
    return TextUtils.isEmpty(thumbnailUriString) ? null : Uri.parse(thumbnailUriString);
  }

  public String getDisplayName() {
    return displayName;
  }

  public boolean isImage() {
    return isImageMime(mimeType);
  }

  public boolean isVideo() {
    return isVideoMime(mimeType);
  }

  /**
   * state 1 means local and 0 means remote. Any other value, such as the -1 used by
   * createExternalItem, is neither.
   */
  public boolean isLocal() {
    return state == 1;
  }

  public boolean isLocalOrRemote() {
    return isLocal() || isRemote();
  }

  public boolean isRemote() {
    return state == 0;
  }

  public boolean hasRemoteId() {
    // A remoteId of 0 counts as having no remote id.
    return remoteId != 0;
  }

  @Override
  public int hashCode() {
    // Uses remoteId only for nextbit items with a nonzero remoteId, and id otherwise; the cast
    // truncates either one to int.
    return nextbit && remoteId != 0 ? (int) remoteId : (int) id;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = this == obj;
    if (!result && obj instanceof MediaItem) {
      MediaItem other = (MediaItem) obj;
      // When the nextbit flags differ, only remoteIds are compared; otherwise only ids are. For
      // example, a nextbit item with id 5 and remoteId 9 equals a non-nextbit item with id 7 and
      // remoteId 9.
      result = nextbit != other.nextbit ? (remoteId == other.getRemoteId()) : (id == other.getId());
    }

    return result;
  }

  @Override
  public String toString() {
    return "(" + mimeType + ", " + id + ", " + filePath + " in bucket: " + bucketId + ")";
  }
}
