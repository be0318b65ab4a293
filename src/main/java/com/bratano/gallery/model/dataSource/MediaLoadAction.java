/*
 * On subscription, loads one media item by snapshot, caches it under the given snapshot key, then
 * emits it and completes.
 */
package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import rx.Observable;
import rx.Subscriber;

class MediaLoadAction implements Observable.OnSubscribe {
    final MediaStoreRepository dataSource;
    final NxMediaSnapshot infoSnapshot;
    final MediaSnapshot snapshot;

    MediaLoadAction(MediaStoreRepository dataSource, NxMediaSnapshot infoSnapshot, MediaSnapshot snapshot) {
        this.dataSource = dataSource;
        this.infoSnapshot = infoSnapshot;
        this.snapshot = snapshot;
    }

    @Override
    public void call(Object o) {
        call((Subscriber) o);
    }

    public void call(Subscriber subscriber) {
        final MediaItem item = dataSource.mediaStore.queryMediaBySnapshot(infoSnapshot);
        // A null result is not cached, but it is still emitted as a single null item before
        // completion.
        if (item != null) {
            // Update cache
            dataSource.cache.put(snapshot, item);
        }

        subscriber.onNext(item);
        subscriber.onCompleted();
    }
}
