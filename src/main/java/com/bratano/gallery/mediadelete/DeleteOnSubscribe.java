/*
 * Runs one delete when the Observable returned by MediaDeleter.delete is subscribed. It first
 * registers the snapshots with the repository through onItemsAdded. If any snapshot has
 * isNextbit() set, TrashedSnapshotCollector handles those snapshots before per-item deletion;
 * otherwise deleteEach runs directly. Per-item results are gathered by DeleteResultCollector
 * instances that share one counter. A synchronous exception is reported as a MediaDeleteException
 * to both the subscriber and the deleter's listener. The finally block clears deleteInProgress
 * under the deleter's lock as soon as the synchronous part returns, and from then on delete
 * accepts a new request.
 */
package com.bratano.gallery.mediadelete;

import com.bratano.gallery.model.MediaSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DeleteOnSubscribe implements Observable.OnSubscribe {

    final MediaDeleter deleter;
    final Collection snapshots;

    DeleteOnSubscribe(MediaDeleter deleter, Collection medias) {
        this.deleter = deleter;
        this.snapshots = medias;
    }

    @Override
    public void call(Object subscriber) {
        performDelete((Subscriber) subscriber);
    }

    public void performDelete(Subscriber subscriber) {
        // Works on a copy, so later changes to the caller's collection do not alter what is
        // deleted. snapshotCount is fixed from this copy and is the total that every collector
        // waits for.
        final Collection snapshots = new ArrayList<>(this.snapshots);
        final List deletedSnapshots = new ArrayList<>(this.snapshots.size());
        final int snapshotCount = snapshots.size();

        try {
            deleter.repository.onItemsAdded(snapshots);

            final Collection trashedSnapshots = filterTrashed(snapshots);
            if (!trashedSnapshots.isEmpty()) {
                this.deleteTrashed(subscriber, snapshots,
                        deletedSnapshots, snapshotCount, trashedSnapshots);
            } else {
                this.deleteEach(subscriber, snapshots, deletedSnapshots, snapshotCount);
            }

        } catch (Exception e) {
            final MediaDeleteException error = new MediaDeleteException(e);
            subscriber.onError(error);
            deleter.notifyError(error, snapshots);
        } finally {
            synchronized (deleter.lock) {
                deleter.deleteInProgress = false;
            }
        }
    }

    private void deleteTrashed(Subscriber subscriber, Collection snapshots,
                               List deletedSnapshots, int snapshotCount, Collection trashedSnapshots) {
        deleter.repository.getMediaList(trashedSnapshots)
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(new TrashedSnapshotCollector(this, subscriber, snapshots,
                        deletedSnapshots, snapshotCount));
    }

    final void deleteEach(Subscriber subscriber, Collection snapshots,
                          List deletedSnapshots, int snapshotCount) {
        // A one-element array gives all DeleteResultCollector instances one shared, mutable
        // counter. Each finished item increments it, and the collector that brings it to
        // snapshotCount reports the outcome.
        final int[] finishedCount = new int[]{0};
        for (final Object snapshot : snapshots) {
            deleter.repository.deleteSnapshot((MediaSnapshot) snapshot)
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteResultCollector(this, finishedCount, snapshotCount, deletedSnapshots, subscriber, snapshots));
        }
    }

    private Collection filterTrashed(Collection snapshots) {
        final Collection trashed = new HashSet<>();
        for (final Object snapshot : snapshots) {
            if (((MediaSnapshot) snapshot).isNextbit()) {
                trashed.add(snapshot);
            }
        }
        return trashed;
    }
}
