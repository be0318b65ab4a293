package com.bratano.gallery.model;

import com.bratano.gallery.util.LoggingSubscriber;

class BucketsSubscriber extends LoggingSubscriber {
  final MediaRepositoryImpl repository;

  BucketsSubscriber(MediaRepositoryImpl repository) {
    this.repository = repository;
  }

  @Override
  public void onNext(Object o) {
    publishBuckets((BucketCollection) o);
  }

  /**
   * Pushes each merged collection into the repository's bucketsSubject, where getSnapshotList and
   * getBucketList read it.
   */
  public void publishBuckets(BucketCollection buckets) {
    repository.bucketsSubject.onNext(buckets);
  }

}
