/*
 * Runs when an observable from createRestoreObservable is subscribed. It starts the restorer's
 * restore of the captured item on the computation scheduler and passes its events to
 * SnapshotLookupCallback, which forwards the result to the outer subscriber.
 */
package com.bratano.gallery.mediaactions;

import com.bratano.gallery.model.MediaItem;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

class RestoreSubscribeAction implements Observable.OnSubscribe<MediaItem> {
    final MediaPresenterImpl presenter;
    final MediaItem media;

    RestoreSubscribeAction(MediaPresenterImpl presenter, MediaItem media) {
        this.presenter = presenter;
        this.media = media;
    }

    @Override
    public void call(Subscriber<? super MediaItem> subscriber) {
        presenter.restorer
                .restore(media)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.immediate())
                .subscribe(new SnapshotLookupCallback(this, subscriber));
    }
}
