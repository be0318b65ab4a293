/*
 * Loads the light snapshot list behind the bucket collection. When subscribed, it queries the
 * files table for image and video rows, newest DATE_TAKEN first. It builds one MsMediaSnapshot per
 * row from id, bucket, date and mime, and emits a single BucketCollection before completing. Any
 * runtime failure, including a null or empty cursor, is logged and sent to onError, and the cursor
 * is closed in finally.
 */
package com.bratano.gallery.model.dataSource;

import android.database.Cursor;
import android.provider.MediaStore;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.BucketCollectionBuilder;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import org.apache.commons.io.IOUtils;

import rx.Observable;
import rx.Subscriber;

import static com.bratano.gallery.model.dataSource.MediaItemReader.FILES_URI;
import static com.bratano.gallery.model.dataSource.MediaItemReader.TAG;
import static com.bratano.gallery.model.dataSource.MediaProjection.SNAPSHOT_PROJECTION;

class SnapshotQueryAction implements Observable.OnSubscribe {

  final MediaItemReader reader;

  SnapshotQueryAction(MediaItemReader reader) {
    this.reader = reader;
  }

  @Override
  public void call(Object subscriberObj) {
    @SuppressWarnings("unchecked") Subscriber<? super BucketCollection> subscriber =
        (Subscriber<? super BucketCollection>) subscriberObj;
    emitSnapshots(subscriber);
  }

  public void emitSnapshots(Subscriber<? super BucketCollection> subscriber) {
    Log2.debug(TAG, "Requested for data snapshot on thread: " + Thread.currentThread().getName());
    Cursor c = null;
    try {
      // In MediaStore.Files.FileColumns, media_type 1 is MEDIA_TYPE_IMAGE and 3 is
      // MEDIA_TYPE_VIDEO, so other files are excluded.
      c = reader.resolver.query(FILES_URI, SNAPSHOT_PROJECTION, "media_type = 1 OR media_type=3", null,
          MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");

      // An empty result is reported as an error rather than as an empty collection.
      if (c == null || !c.moveToFirst()) {
        throw new RuntimeException("Invalid cursor was returned");
      }
      final int bucketIdColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID);
      final int dateTakenColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_TAKEN);
      final int idColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
      final int mimeColumnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);


      // The row count goes to the builder as its starting size.
      BucketCollectionBuilder builder = new BucketCollectionBuilder(c.getCount());

      while (!c.isAfterLast()) {
        final long id = c.getLong(idColumnIndex);
        final long dateTaken = c.getLong(dateTakenColumnIndex);
        final long bucketId = c.getLong(bucketIdColumnIndex);
        final String mime = c.getString(mimeColumnIndex);

        // Any mime that isVideoMime rejects is marked as not video.
        final MediaSnapshot snapshot = new MsMediaSnapshot(MediaItem.isVideoMime(mime), id,
            bucketId, dateTaken);
        // Rows whose date is zero or negative are left out; a row with dateTaken 0 is logged and
        // skipped, while the other rows are still added.
        if (dateTaken > 0) {
          builder.addMedia(snapshot);
        } else {
          Log2.warn(TAG, "Ignoring media without timestamp: " + snapshot);
        }
        c.moveToNext();
      }
      subscriber.onNext(builder.build());
      subscriber.onCompleted();
    } catch (RuntimeException e) {
      Log2.errorWithThrowable(TAG, "Couldn't get data snapshot object.", e);
      subscriber.onError(e);
    } finally {
      IOUtils.closeQuietly(c);
    }

  }
}
