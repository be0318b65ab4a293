/*
 * When subscribed, loads the full media for one snapshot through the data source's reader, caches
 * a non-null result under the given key, and emits the result, null included, before completing.
 */
package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

class SnapshotMediaOnSubscribe implements OnSubscribe<MediaItem> {

    final MsDataSource repository;
    final MsMediaSnapshot snapshot;
    final MediaSnapshot cacheKey;

    SnapshotMediaOnSubscribe(MsDataSource repository, MsMediaSnapshot snapshot, MediaSnapshot cacheKey) {
        this.repository = repository;
        this.snapshot = snapshot;
        this.cacheKey = cacheKey;
    }

    @Override
    public void call(Subscriber<? super MediaItem> subscriber) {
        MediaItem media = repository.reader.queryMedia(snapshot);
        if (media != null) {
            // Stored under cacheKey, not snapshot, so later cache lookups work with the key the
            // caller supplied.
            repository.mediaCache.put(cacheKey, media);
        }

        subscriber.onNext(media);
        subscriber.onCompleted();
    }
}
