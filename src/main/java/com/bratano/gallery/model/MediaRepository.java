package com.bratano.gallery.model;

import java.util.Collection;

import com.bratano.gallery.model.csDataSource.CloudDataSource;
import com.bratano.gallery.model.dataSource.MediaDataSource;

import rx.Observable;

/**
 * One entry point combining snapshot change events with the cloud and media data sources.
 */
public interface MediaRepository extends SnapshotChangeListener, CloudDataSource, MediaDataSource {

  Collection getSnapshotList();

  Observable getMediaByMediaStoreId(long mediaStoreId);

  MediaItem getItem(MediaSnapshot item);

  Collection getBucketList();

  /**
   * Emits the items of the snapshots and starts restoring each of them in the background.
   */
  Observable restoreMedia(Collection<? extends MediaSnapshot> snapshots);

  void invalidate();

}
