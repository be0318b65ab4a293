/*
 * Holds a sorted snapshot list and a map from bucket id to MediaBucket. BucketCollectionBuilder
 * fills both and assigns them straight into these package-private fields, and the getters hand out
 * those same live structures.
 */
package com.bratano.gallery.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BucketCollection {

  ArrayList<MediaSnapshot> snapshots;
  Map<Long, MediaBucket> bucketsById;

  public BucketCollection() {
    this(64);
  }

  private BucketCollection(int initialSize) {
    snapshots = new ArrayList<MediaSnapshot>(initialSize);
    bucketsById = new HashMap<Long, MediaBucket>(16);
  }

  public List<MediaSnapshot> getSnapshotList() {
    return snapshots;
  }

  public MediaBucket getBucket(long bucketId) {
    return bucketsById.get(bucketId);
  }

  public Collection<MediaBucket> getBucketList() {
    return bucketsById.values();
  }
}
