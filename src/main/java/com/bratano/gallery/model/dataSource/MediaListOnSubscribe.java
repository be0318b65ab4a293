/*
 * Loads a batch of media by ID when subscribed, caches each item under its matching snapshot, and
 * emits the items one by one before completing.
 */
package com.bratano.gallery.model.dataSource;

import android.util.LongSparseArray;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.List;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

class MediaListOnSubscribe implements OnSubscribe<MediaItem> {

    final MsDataSource repository;
    final long[] ids;
    final LongSparseArray<MediaSnapshot> snapshotsById;

    MediaListOnSubscribe(MsDataSource repository, long[] ids, LongSparseArray<MediaSnapshot> snapshotsById) {
        this.repository = repository;
        this.ids = ids;
        this.snapshotsById = snapshotsById;
    }

    @Override
    public void call(Subscriber<? super MediaItem> subscriber) {
        List<MediaItem> batch = repository.reader.queryByIds(ids);
        for (MediaItem media : batch) {
            // The lookup uses the loaded item's ID, so an item with no entry in the map is emitted
            // but not cached.
            MediaSnapshot snapshot = snapshotsById.get(media.getId());
            if (snapshot != null) {
                repository.mediaCache.put(snapshot, media);
            }

            subscriber.onNext(media);
        }

        subscriber.onCompleted();
    }
}
