/*
 * Receives the DeleteResult stream for one snapshot. Through the counter and list it shares with
 * its sibling collectors, it turns the per-item results into a single outcome for the outer
 * subscriber and the deleter's listener.
 */
package com.bratano.gallery.mediadelete;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.DeleteResult;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.Collection;
import java.util.List;

import rx.Subscriber;

/**
 * One per snapshot; all share finishedCount, so only the last item to finish decides the outcome.
 */
class DeleteResultCollector extends LoggingSubscriber {

    final DeleteOnSubscribe owner;

    final int[] finishedCount;
    final int snapshotCount;

    final List deletedSnapshots;

    final Subscriber subscriber;
    final Collection snapshots;

    DeleteResultCollector(DeleteOnSubscribe owner, int[] finishedCount, int snapshotCount, List deletedSnapshots, Subscriber subscriber, Collection snapshots) {
        this.owner = owner;
        this.finishedCount = finishedCount;
        this.snapshotCount = snapshotCount;
        this.deletedSnapshots = deletedSnapshots;
        this.subscriber = subscriber;
        this.snapshots = snapshots;
    }

    @Override
    public void onNext(Object o) {
        onItemDeleted((DeleteResult) o);
    }

    /**
     * finishedCount is raised only in onItemDeleted and onError, so a stream that completes
     * without emitting a result does not count as finished. Success needs every snapshot deleted:
     * with 3 snapshots and 2 results marked deleted, finishedCount reaches 3 but the list size is
     * 2, so an error is sent instead.
     */
    @Override
    public void onCompleted() {
        if (finishedCount[0] == snapshotCount) {
            if (deletedSnapshots.size() == snapshotCount) { // Got results
                this.subscriber.onNext(deletedSnapshots);
                this.subscriber.onCompleted();
                owner.deleter.notifySuccess(deletedSnapshots);
            }
            else {
                final MediaDeleteException error = new MediaDeleteException("Failed to delete medias");
                subscriber.onError(error);
                owner.deleter.notifyError(error, snapshots);
            }
        }
    }

    public void onItemDeleted(DeleteResult result) {
        finishedCount[0]++;
        if (result.isDeleted()) {
            deletedSnapshots.add(result.getMedia());
        }
    }

    @Override
    public void onError(Throwable error) {
        Log2.errorWithThrowable(MediaDeleter.TAG, "Error while deleting file(s)", error);
        finishedCount[0]++;
        // An error counts as finished but adds nothing to deletedSnapshots. Only when it is the
        // last item to finish does it end the outer subscriber with this cause; otherwise it is
        // only logged.
        if (finishedCount[0] == snapshotCount) {
            final MediaDeleteException result = new MediaDeleteException(error);
            subscriber.onError(result);
            owner.deleter.notifyError(result, snapshots);
        }
    }
}
