/*
 * Looks up one media item by media store ID when subscribed, emitting one value and then
 * completing.
 */
package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.model.MediaItem;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

class IdMediaOnSubscribe implements OnSubscribe<MediaItem> {

    final MediaStoreRepository repository;
    final long id;

    IdMediaOnSubscribe(MediaStoreRepository repository, long id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public void call(Subscriber<? super MediaItem> subscriber) {
        // Runs synchronously on the subscribing thread, and a missing record or a failed query
        // yields null, which is still emitted.
        MediaItem media = repository.mediaStore.queryMediaByMediaStoreId(id);
        subscriber.onNext(media);
        subscriber.onCompleted();
    }
}
