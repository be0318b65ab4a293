/*
 * Groups the snapshots that share one bucket id into a list kept in MediaSnapshot's sorted order,
 * ignoring snapshots from other buckets. It also precomputes ids for the camera, panorama and
 * burst folders under the public DCIM directory by hashing their lower-cased paths.
 */
package com.bratano.gallery.model;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaBucket {
  /**
   * Resolved once at class load from the device's public DCIM directory, so the three derived ids
   * stay fixed for the process.
   */
  private static final String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
  private static final String panoramaPath = cameraPath + File.separator + "Panorama";
  private static final String burstPath = cameraPath + File.separator + "Burst";
  public static final long cameraBucketId = computeBucketId(cameraPath);
  public static final long panoramaBucketId = computeBucketId(panoramaPath);
  public static final long burstBucketId = computeBucketId(burstPath);

  private final long bucketId;
  private final List<MediaSnapshot> items;


  private static long computeBucketId(String path) {
    // The int hash is widened to long, so these ids stay within int range and may be negative, and
    // hashCode's cast back to int loses nothing for them.
    return path.toLowerCase().hashCode();
  }

  public MediaBucket(long bucketId) {
    this.bucketId = bucketId;
    items = new ArrayList<>();
  }

  public long getBucketId() {
    return bucketId;
  }

  public int getCount() {
    return items.size();
  }

  public MediaSnapshot getFirstMedia() {
    return items.size() > 0 ? items.get(0) : null;
  }

  public List<MediaSnapshot> getMediaList() {
    return items;
  }

  public void addMedia(MediaSnapshot item) {
    if (item.getBucketId() == bucketId) {
      // Binary search needs the list already sorted. A snapshot that compares equal is not added
      // twice, and a miss such as -1 means insertion at index 0.
      int position = Collections.binarySearch(items, item);
      if (position < 0) {
        position = -position - 1;
        items.add(position, item);
      }
    }
  }

  public void removeMedia(MediaSnapshot item) {
    if (item.getBucketId() == bucketId) {
      items.remove(item);
    }
  }

  @Override
  public int hashCode() {
    return (int) bucketId;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;
    if (obj instanceof MediaBucket) {
      MediaBucket other = (MediaBucket) obj;
      result = other.bucketId == bucketId && other.items.equals(items);
    }
    return result;
  }

  @Override
  public String toString() {
    return "(" + bucketId + ", media: " + getFirstMedia() + ")";
  }
}
