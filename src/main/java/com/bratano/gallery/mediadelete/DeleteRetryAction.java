package com.bratano.gallery.mediadelete;

import com.bratano.gallery.util.LoggingSubscriber;

/**
 * Continues to per-item deletion after the local copies are deleted.
 */
class DeleteRetryAction extends LoggingSubscriber {

    final TrashedSnapshotCollector collector;

    DeleteRetryAction(TrashedSnapshotCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onCompleted() {
        collector.owner.deleteEach(collector.subscriber,
                collector.snapshots, collector.deletedSnapshots, collector.snapshotCount);
    }

    @Override
    public void onError(Throwable error) {
        // A failure deleting the local copies ends the delete; deleteEach never runs.
        final MediaDeleteException result = new MediaDeleteException(error);
        collector.subscriber.onError(result);
        collector.owner.deleter.notifyError(result, collector.snapshots);
    }
}
