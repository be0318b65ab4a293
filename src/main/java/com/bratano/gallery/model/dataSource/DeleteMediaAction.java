/*
 * Deletes one media row from the MediaStore files table when subscribed, then reports the outcome.
 * call runs the delete at once on the subscribing thread. On success it removes the snapshot from
 * the data source's media cache, emits one DeleteResult and completes; when no row is deleted the
 * subscriber gets a MediaDeleteException.
 */
package com.bratano.gallery.model.dataSource;

import android.provider.MediaStore;

import com.bratano.gallery.mediadelete.MediaDeleteException;
import com.bratano.gallery.model.DeleteResult;
import com.bratano.gallery.model.MediaSnapshot;

import rx.Observable;
import rx.Subscriber;

class DeleteMediaAction implements Observable.OnSubscribe {

  final MsDataSource dataSource;
  final MediaSnapshot snapshot;

  DeleteMediaAction(MsDataSource dataSource, MediaSnapshot snapshot) {
    this.dataSource = dataSource;
    this.snapshot = snapshot;
  }


  @Override public void call(Object subscriberObj) {
    @SuppressWarnings("unchecked") Subscriber<? super DeleteResult> subscriber =
        (Subscriber<? super DeleteResult>) subscriberObj;
    emitDeleteResult(subscriber);
  }

  public void emitDeleteResult(Subscriber<? super DeleteResult> subscriber) {
    // The id is a bound argument for the single '?' placeholder, and any positive row count counts
    // as deleted.
    boolean deleted = dataSource.resolver.delete(MediaItemReader.FILES_URI,
        MediaStore.Files.FileColumns._ID + "=?",
        new String[] {String.valueOf(snapshot.getId())}) > 0;
    // The delete has already run by this point, so with a null subscriber the row is still removed
    // but no result is sent.
    if (subscriber != null) {
      if (deleted) {

        dataSource.mediaCache.remove(snapshot);
        subscriber.onNext(DeleteResult.ofDeleted(snapshot));
        subscriber.onCompleted();
      } else {
        subscriber.onError(new MediaDeleteException("MS media cannot be deleted"));
      }
    }
  }


}
