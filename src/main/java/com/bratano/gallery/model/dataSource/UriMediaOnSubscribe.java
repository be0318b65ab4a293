/*
 * Resolves one media item from a URI when subscribed, synchronously on the subscribing thread,
 * then emits the result (null when the lookup fails) and completes.
 */
package com.bratano.gallery.model.dataSource;

import android.net.Uri;

import com.bratano.gallery.model.MediaItem;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

class UriMediaOnSubscribe implements OnSubscribe<MediaItem> {

    final MediaStoreRepository repository;
    final Uri uri;

    UriMediaOnSubscribe(MediaStoreRepository repository, Uri uri) {
        this.repository = repository;
        this.uri = uri;
    }

    @Override
    public void call(Subscriber<? super MediaItem> subscriber) {
        // queryMediaByUri sends media-authority URIs on to the media store ID lookup.
        MediaItem media = repository.mediaStore.queryMediaByUri(uri);
        subscriber.onNext(media);
        subscriber.onCompleted();
    }
}
