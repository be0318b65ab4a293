/*
 * Turns ContentResolver change callbacks into an Rx stream. After registerObserver, each onChange
 * with a non-null uri becomes one event on a PublishSubject. That event is a UriUpdateEvent when
 * that constructor accepts the uri, or otherwise a plain DataUpdateEvent for the whole data set.
 * Subscribers see only the events sent after they subscribe.
 */
package com.bratano.gallery.model.dataSource;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.dataSource.event.DataUpdateEvent;
import com.bratano.gallery.model.dataSource.event.UriUpdateEvent;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class MediaStoreObserver extends ContentObserver {

  private static final String TAG = MediaStoreObserver.class.getSimpleName();

  private final Subject subject = PublishSubject.create();

  public MediaStoreObserver() {
    // new Handler() binds to the Looper of the constructing thread, so callbacks arrive on that
    // thread; a thread without a Looper makes this throw.
    super(new Handler());
  }

  public Observable getChanges() {
    return subject;
  }

  public void registerObserver(ContentResolver cr, Uri target, boolean notifyForDescendents) {
    cr.registerContentObserver(target, notifyForDescendents, this);
  }

  @Override public void onChange(boolean selfChange, Uri uri) {
    super.onChange(selfChange, uri);
    Log2.debug(TAG, "New change in data source, received uri: " + uri);

    if (uri == null) {
      Log2.debug(TAG, "Uri is null, dismiss the update");
      return;
    }

    DataUpdateEvent event;
    try {
      event = new UriUpdateEvent(uri);
      Log2.debug(TAG, "Single item has changed");
    } catch (IllegalArgumentException e) {
      Log2.debug(TAG, "Whole data set has changed");
      event = new DataUpdateEvent(uri);
    }
    subject.onNext(event);
  }
}
