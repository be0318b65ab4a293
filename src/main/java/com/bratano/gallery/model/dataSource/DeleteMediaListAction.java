/*
 * Deletes a batch of media rows in one resolver call and, on success, publishes an updated bucket
 * collection. The selection is an id list already in parenthesised form, such as "(4,7)", placed
 * after "_ID IN ". Only when the deleted row count equals the number of snapshots does it evict
 * each snapshot from the media cache and remove it from a builder seeded with the current
 * collection. It then pushes the rebuilt collection to snapshotSubject and completes.
 */
package com.bratano.gallery.model.dataSource;

import android.provider.MediaStore;

import com.bratano.gallery.mediadelete.MediaDeleteException;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.BucketCollectionBuilder;
import com.bratano.gallery.model.DeleteResult;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;

import rx.Observable;
import rx.Subscriber;

class DeleteMediaListAction implements Observable.OnSubscribe {

  final MsDataSource dataSource;
  final String selection;
  final Collection<? extends MediaSnapshot> snapshots;

  DeleteMediaListAction(MsDataSource dataSource, String selection, Collection<? extends MediaSnapshot> snapshots) {
    this.dataSource = dataSource;
    this.selection = selection;
    this.snapshots = snapshots;
  }

  @Override public void call(Object subscriberObj) {
    @SuppressWarnings("unchecked") Subscriber<? super DeleteResult> subscriber =
        (Subscriber<? super DeleteResult>) subscriberObj;
    emitDeleteResult(subscriber);
  }

  public void emitDeleteResult(Subscriber<? super DeleteResult> subscriber) {
    int deletedRows = dataSource.resolver.delete(MediaItemReader.FILES_URI,
        MediaStore.Files.FileColumns._ID + " IN " + selection, null);
    // For example, three snapshots with only two rows deleted makes this false, so nothing is
    // evicted and the subscriber gets MediaDeleteException.
    boolean deleted = deletedRows == snapshots.size();
    if (subscriber != null) {
      if (deleted) {
        BucketCollection collection = (BucketCollection) dataSource.snapshotSubject.getValue();
        BucketCollectionBuilder builder =
            new BucketCollectionBuilder(collection);
        for (MediaSnapshot snapshot : snapshots) {
          dataSource.mediaCache.remove(snapshot);
          builder.removeMedia(snapshot);
        }
        dataSource.snapshotSubject.onNext(builder.build());
        subscriber.onCompleted();
      } else {
        subscriber.onError(new MediaDeleteException("MS media cannot be deleted"));
      }
    }
  }


}
