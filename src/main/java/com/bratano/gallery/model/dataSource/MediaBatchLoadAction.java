/*
 * On subscription, loads the media items for a fixed array of ids, emits each one and then
 * completes. Along the way it refreshes the repository cache for every item whose id has a
 * snapshot in the given lookup.
 */
package com.bratano.gallery.model.dataSource;

import android.util.LongSparseArray;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import rx.Observable;
import rx.Subscriber;

class MediaBatchLoadAction implements Observable.OnSubscribe {
    final MediaStoreRepository dataSource;
    final long[] ids;
    final LongSparseArray<MediaSnapshot> snapshotsById;

    MediaBatchLoadAction(MediaStoreRepository dataSource, long[] ids, LongSparseArray<MediaSnapshot> snapshotsById) {
        this.dataSource = dataSource;
        this.ids = ids;
        this.snapshotsById = snapshotsById;
    }

    @Override
    public void call(Object o) {
        call((Subscriber) o);
    }

    public void call(Subscriber subscriber) {
        // Only items the query returns are emitted, so an id with no stored item produces nothing.
        for (final MediaItem item : dataSource.mediaStore.queryMediaByIds(ids)) {
            // Update cache
            final MediaSnapshot snapshot = snapshotsById.get(item.getId());
            // An item with no snapshot is still emitted but not cached, because the cache is keyed
            // by snapshot.
            if (snapshot != null) {
                dataSource.cache.put(snapshot, item);
            }

            subscriber.onNext(item);
        }

        subscriber.onCompleted();
    }
}
