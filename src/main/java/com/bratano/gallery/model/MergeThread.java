/*
 * Runs a background loop that merges a media-store BucketCollection with a nextbit one through
 * SnapshotMerger and publishes the result on a BehaviorSubject. Callers queue updates with
 * enqueueUpdate. Each request carries a copy of the snapshots ignored at that moment, a set kept
 * current by the SnapshotChangeListener callbacks. The loop blocks for work, keeps only the newest
 * pending request, merges it, and publishes only a changed snapshot list. Nothing is merged until
 * the thread has been started.
 */
package com.bratano.gallery.model;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.dataSource.MediaStoreRepository;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingDeque;

import rx.Observable;
import rx.subjects.BehaviorSubject;

class MergeThread extends Thread implements SnapshotChangeListener {

    private static final String TAG = MergeThread.class.getSimpleName();

    private final LinkedBlockingDeque<MergeRequest> queue = new LinkedBlockingDeque<MergeRequest>();
    /**
     * The listener callbacks and enqueueUpdate use this set from other threads, so it is a
     * concurrent set. As a skip-list set without a comparator, it orders MediaSnapshot by natural
     * ordering.
     */
    private final Set<MediaSnapshot> ignoredSnapshots = new ConcurrentSkipListSet<MediaSnapshot>();
    /**
     * Only run calls onNext, so once set its value is the last published merge. getSubject hands
     * it out as a plain Observable, and new subscribers get that latest value first.
     */
    private final BehaviorSubject<BucketCollection> subject = BehaviorSubject.create();
    private final SnapshotMerger merger;

    public MergeThread(MediaStoreRepository repository) {
        merger = new SnapshotMerger(repository);
        setName("MergeThread");
    }

    @Override
    public void onItemsRemoved(Collection<MediaSnapshot> items) {
        Log2.debug(TAG, "Clearing ignore set, stop ignoring number of elems: " + items.size());
        ignoredSnapshots.removeAll(items);
    }

    @Override
    public void onItemsAdded(Collection<MediaSnapshot> items) {
        Log2.debug(TAG, "Ignore set, ignoring number of elems: " + items.size());
        ignoredSnapshots.addAll(items);
    }

    public Observable<BucketCollection> getSubject() {
        return subject;
    }

    public void enqueueUpdate(BucketCollection mediaStore, BucketCollection nextbit) {
        try {
            Log2.debug(TAG, "Enqueuing update, number of ignored snapshots: " + ignoredSnapshots.size());
            // The ignore set is copied here, so later add or remove callbacks do not change a
            // request already waiting in the queue.
            queue.putLast(new MergeRequest(mediaStore, nextbit, new HashSet<MediaSnapshot>(ignoredSnapshots)));
            Log2.debug(TAG, "Updates in queue: " + queue.size());
        } catch (InterruptedException e) {
            Log2.errorWithThrowable(TAG, "Error while asking for merge", e);
        }
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                // Only the newest request is merged, older pending ones are dropped. They are taken
                // oldest first, so a request enqueued meanwhile is never dropped.
                MergeRequest request = this.queue.takeFirst();
                for (MergeRequest newer = queue.pollFirst(); newer != null; newer = queue.pollFirst()) {
                    request = newer;
                }

                // Read before merging. It is null only until the first publish, which then takes
                // the first branch below.
                BucketCollection current = subject.getValue();
                BucketCollection result = merger.mergeSnapshots(request.mediaStore, request.nextbit, request.ignored);
                // With nothing to compare against, the first result always goes out. After that, a
                // snapshot list equal to the current one is not passed on again.
                if (current == null) {
                    subject.onNext(result);
                }
                else if (!current.getSnapshotList().equals(result.getSnapshotList())) {
                    Log2.debug(TAG, "Publish merge result, count: " + result.getSnapshotList().size());
                    subject.onNext(result);
                }
            } catch (InterruptedException e) {
                Log2.errorWithThrowable(TAG, "Interrupted execution", e);
                // The exception clears the flag; setting it again ends the loop.
                interrupt();
            }
        }
    }
}
