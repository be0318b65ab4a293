/*
 * Declares what a media source offers: a stream of bucket snapshots, single, by-uri and batched
 * media lookups, source events, deletion inherited from SnapshotDeleter, and a change hook.
 */
package com.bratano.gallery.model.dataSource;

import android.net.Uri;

import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.SnapshotDeleter;

import java.util.Collection;

import rx.Observable;

public interface MediaDataSource extends SnapshotDeleter {

  Observable getSnapshots();

  Observable getMediaByUri(Uri uri);

  Observable getMedia(MediaSnapshot snapshot);

  Observable getMediaList(Collection<? extends MediaSnapshot> snapshotItems);

  Observable getDataSourceEvents();

  void notifyChanged();
}
