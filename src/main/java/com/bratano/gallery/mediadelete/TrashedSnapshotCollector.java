package com.bratano.gallery.mediadelete;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.dataSource.MsMediaSnapshot;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Gathers repository results for in-cloud snapshots, then deletes their local copies before
 * per-item deletion.
 */
class TrashedSnapshotCollector extends LoggingSubscriber {

    /**
     * A set, so duplicate results collapse.
     */
    final Collection results = new HashSet<>();
    final Collection snapshots;
    final List deletedSnapshots;
    final int snapshotCount;
    final Subscriber subscriber;
    final DeleteOnSubscribe owner;

    TrashedSnapshotCollector(DeleteOnSubscribe owner,
                             Subscriber subscriber,
                             Collection snapshots,
                             List deletedSnapshots,
                             int snapshotCount) {
        this.owner = owner;
        this.subscriber = subscriber;
        this.snapshots = snapshots;
        this.deletedSnapshots = deletedSnapshots;
        this.snapshotCount = snapshotCount;
    }

    @Override
    public void onNext(Object o) {
        addResult((MediaItem) o);
    }

    public void addResult(MediaItem result) {
        results.add(result);
    }

    @Override
    public void onCompleted() {
        // Only results with a remote id have a local copy; it is rebuilt as a MediaStore snapshot.
        Collection localCopies = new HashSet<>();
        for (final Object o : results) {
            final MediaItem result = (MediaItem) o;
            if (result.hasRemoteId()) {
                localCopies.add(new MsMediaSnapshot(result.isVideo(),
                        result.getRemoteId(), result.getBucketId(), result.getDateTaken()));
            }
        }

        // With no local copies their deletion is skipped and deleteEach runs at once; otherwise
        // DeleteRetryAction continues.
        if (!localCopies.isEmpty()) {
            owner.deleter.repository.deleteSnapshots(localCopies)
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(Schedulers.immediate())
                    .subscribe(new DeleteRetryAction(this));
        } else {
            owner.deleteEach(subscriber, snapshots, deletedSnapshots, snapshotCount);
        }
    }
}
