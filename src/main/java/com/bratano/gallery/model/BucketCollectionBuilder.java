/*
 * Builds a BucketCollection by inserting snapshots in sorted order while grouping them into
 * MediaBucket objects keyed by bucket id. Changes are allowed only until build, which hands over
 * the builder's own list and map and then freezes the builder.
 */
package com.bratano.gallery.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BucketCollectionBuilder {
  private final ArrayList<MediaSnapshot> items;
  private final Map<Long, MediaBucket> bucketsById;
  private boolean frozen;

  public BucketCollectionBuilder() {
    this(64);
  }

  /**
   * The list is copied, but the map is rebuilt around the same MediaBucket objects, so adding or
   * removing media here also changes those buckets in the source collection.
   */
  public BucketCollectionBuilder(BucketCollection buckets) {
    items = new ArrayList<>(buckets.getSnapshotList());
    bucketsById = new HashMap<>(buckets.getBucketList().size());

    for (MediaBucket bucket : buckets.getBucketList()) {
      bucketsById.put(bucket.getBucketId(), bucket);
    }
  }

  public BucketCollectionBuilder(int initialSize) {
    items = new ArrayList<>(initialSize);
    bucketsById = new HashMap<>(16);
  }

  public BucketCollectionBuilder addMedia(MediaSnapshot media) {
    checkNotFrozen();
    // Relies on items staying sorted by MediaSnapshot's natural order. A snapshot that compares
    // equal to one already present is skipped, and so is its bucket update. For example, a result
    // of -3 gives insertion point 2.
    int position = Collections.binarySearch(items, media);
    if (position < 0) {
      position = -position - 1;
      long bucketId = media.getBucketId();
      if (!bucketsById.containsKey(bucketId)) {
        bucketsById.put(bucketId, new MediaBucket(bucketId));
      }
      items.add(position, media);
      bucketsById.get(bucketId).addMedia(media);
    }
    return this;
  }

  public BucketCollectionBuilder removeMedia(MediaSnapshot item) {
    checkNotFrozen();
    long bucketId = item.getBucketId();
    if (items.remove(item)) {
      MediaBucket bucket = bucketsById.get(bucketId);
      bucket.removeMedia(item);
      if (bucket.getCount() == 0) {
        bucketsById.remove(bucketId);
      }
    }

    return this;

  }

  public BucketCollection build() {
    checkNotFrozen();
    frozen = true;
    BucketCollection result = new BucketCollection();
    result.snapshots = this.items;
    result.bucketsById = this.bucketsById;
    return result;
  }

  private void checkNotFrozen() {
    if (frozen) {
      throw new IllegalStateException();
    }
  }
}
