/*
 * Defers a single-uri media lookup until subscription. It calls queryMediaByUri on the subscribing
 * thread, emits what comes back, which is null when nothing could be read, and then completes.
 */
package com.bratano.gallery.model.dataSource;

import android.net.Uri;

import com.bratano.gallery.model.MediaItem;

import rx.Observable;
import rx.Subscriber;

class QueryUriAction implements Observable.OnSubscribe {

  final MsDataSource dataSource;
  final Uri uri;

  QueryUriAction(MsDataSource dataSource, Uri uri) {
    this.dataSource = dataSource;
    this.uri = uri;
  }

  @Override public void call(Object subscriberObj) {
    @SuppressWarnings("unchecked") Subscriber<? super MediaItem> subscriber =
        (Subscriber<? super MediaItem>) subscriberObj;
    emitMedia(subscriber);
  }

  public void emitMedia(Subscriber<? super MediaItem> subscriber) {
    MediaItem item = dataSource.reader.queryMediaByUri(uri);
    subscriber.onNext(item);
    subscriber.onCompleted();
  }
}
