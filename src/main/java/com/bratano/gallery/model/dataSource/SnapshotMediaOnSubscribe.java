package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

/**
 * Loads the full item for one snapshot and caches it under cacheKey, so a later cache lookup with
 * that same key finds it.
 */
class SnapshotMediaOnSubscribe implements OnSubscribe<MediaItem> {

    final MsMediaRepository repository;
    final MsMediaSnapshot snapshot;
    final MediaSnapshot cacheKey;

    SnapshotMediaOnSubscribe(MsMediaRepository repository, MsMediaSnapshot snapshot, MediaSnapshot cacheKey) {
        this.repository = repository;
        this.snapshot = snapshot;
        this.cacheKey = cacheKey;
    }

    @Override
    public void call(Subscriber<? super MediaItem> subscriber) {
        MediaItem media = repository.mediaStore.nxMediaBySnapshot(snapshot);
        // Only a found item is cached. A null result is still emitted below as the single value
        // before completion.
        if (media != null) {
            repository.cache.put(cacheKey, media);
        }

        subscriber.onNext(media);
        subscriber.onCompleted();
    }
}
