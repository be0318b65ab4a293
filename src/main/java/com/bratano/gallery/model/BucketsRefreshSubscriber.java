/*
 * Reacts to each emission from either data source by reading both sources' latest BucketCollection
 * and queuing the pair on the repository's merge thread, so each merge gets both sides, not only
 * the one that changed.
 */
package com.bratano.gallery.model;

import com.bratano.gallery.model.dataSource.MediaStoreRepository;
import com.bratano.gallery.model.dataSource.MsDataSource;
import com.bratano.gallery.util.LoggingSubscriber;

class BucketsRefreshSubscriber extends LoggingSubscriber {
  final MediaRepositoryImpl repository;
  final MsDataSource mediaStoreSource;
  final MediaStoreRepository nextbitSource;

  BucketsRefreshSubscriber(MediaRepositoryImpl repository, MsDataSource mediaStoreSource, MediaStoreRepository nextbitSource) {
    this.repository = repository;
    this.mediaStoreSource = mediaStoreSource;
    this.nextbitSource = nextbitSource;
  }

  @Override
  public void onNext(Object o) {
    refreshBuckets((BucketCollection) o);
  }

  /**
   * The emitted collection only triggers the refresh; what gets merged comes from the two
   * getLatestMedia calls.
   */
  public void refreshBuckets(BucketCollection collection) {
    BucketCollection mediaStoreBuckets = mediaStoreSource.getLatestMedia();
    BucketCollection nextbitBuckets = nextbitSource.getLatestMedia();
    repository.mergeThread.enqueueUpdate(mediaStoreBuckets, nextbitBuckets);
  }
}
