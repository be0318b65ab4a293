/*
 * When subscribed, scans every image and video row, newest first, and builds one bucket collection
 * from light snapshots that hold only ID, bucket, timestamp and video flag. The subscriber gets
 * either the built collection and then completion, or the caught runtime error through onError
 * after it is logged. The cursor is closed in both cases.
 */
package com.bratano.gallery.model.dataSource;

import android.database.Cursor;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.BucketCollectionBuilder;
import com.bratano.gallery.model.MediaSnapshot;

import org.apache.commons.io.IOUtils;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

class SnapshotListOnSubscribe implements OnSubscribe<BucketCollection> {

    final MediaStoreQuery store;

    SnapshotListOnSubscribe(MediaStoreQuery store) {
        this.store = store;
    }

    @Override
    public void call(Subscriber<? super BucketCollection> subscriber) {
        Cursor c = null;

        try {
            c = store.resolver.query(MediaStoreQuery.contentUri,
                    Projections.snapshotProjection,
                    Selections.typeFilter,
                    null,
                    "taken_at DESC");

            if (c == null) {
                // A null cursor becomes an exception so it takes the same log-and-onError path as
                // other failures.
                throw new RuntimeException("Invalid cursor was returned");
            }

            int idxBucketId = c.getColumnIndexOrThrow("bucket_id");
            int idxTakenAt = c.getColumnIndexOrThrow("taken_at");
            int idxId = c.getColumnIndex("_id");
            int idxType = c.getColumnIndexOrThrow("type");

            // The row count is passed as a size hint before any rows are read.
            BucketCollectionBuilder result = new BucketCollectionBuilder(c.getCount());

            while (c.moveToNext()) {
                long mediaId = c.getLong(idxId);
                long takenAt = c.getLong(idxTakenAt);
                long bucketId = c.getLong(idxBucketId);
                // Type 1 marks a video, and anything else that passes the filter (type 0) becomes
                // an image snapshot.
                boolean video = c.getInt(idxType) == 1;

                MediaSnapshot snapshot = new NxMediaSnapshot(video, bucketId, takenAt, mediaId);
                result.addMedia(snapshot);
            }

            subscriber.onNext(result.build());
            subscriber.onCompleted();

        } catch (RuntimeException rte) {
            Log2.errorWithThrowable(MediaStoreQuery.tag, "Couldn't get data snapshot object.", rte);
            subscriber.onError(rte);

        } finally {
            IOUtils.closeQuietly(c);
        }
    }
}
