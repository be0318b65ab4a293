/*
 * Runs one worker thread that applies data-change events in order. Callers enqueue events; the
 * loop takes one, drains whatever else is queued and handles the batch together. A batch either
 * triggers a full reload or passes its ids to UpdateHandler, applied to the collection the media
 * subject currently holds. A runtime failure publishes an empty collection instead of ending the
 * thread.
 */
package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.dataSource.event.DataUpdateEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

class UpdateThread extends Thread {
    /**
     * Created with the default capacity, so put in practice never waits for space.
     */
    private final LinkedBlockingDeque<DataUpdateEvent> queue = new LinkedBlockingDeque<DataUpdateEvent>();
    private final UpdateHandler updater;
    final MediaStoreRepository dataSource;

    public UpdateThread(MediaStoreRepository dataSource) {
        super("NxDataSource.UpdateThread");
        this.dataSource = dataSource;
        updater = new UpdateHandler(dataSource.cache, dataSource.mediaStore,
                dataSource.mediaSubject, dataSource.eventSubject);
    }

    public void enqueue(DataUpdateEvent event) {
        try {
            Log2.debug(MediaStoreRepository.tag, "Enqueue update event: " + event);
            queue.put(event);
        } catch (InterruptedException e) {
            Log2.errorWithThrowable(MediaStoreRepository.tag, "Error while event is being enqueued: " + event, e);
        }
    }

    @Override
    public void run() {
        // Runtime failures do not end the loop; only an interrupt does.
        while (!this.isInterrupted()) {
            try {
                processNextEvent();
            } catch (RuntimeException e) {
                Log2.errorWithThrowable(MediaStoreRepository.tag, "Send empty data set", e);
                dataSource.mediaSubject.onNext(new BucketCollection());
            } catch (InterruptedException e) {
                Log2.errorWithThrowable(MediaStoreRepository.tag, "This should never happen!", e);
                // The exception clears the flag; setting it again ends the loop.
                interrupt();
            }
        }
    }

    private void processNextEvent() throws InterruptedException {
        // Blocks until at least one event exists, so events is never empty below.
        final DataUpdateEvent firstEvent = queue.takeLast();
        Log2.debug(MediaStoreRepository.tag, "Update event fetched: " + firstEvent);

        // Older pending events are drained first and the event taken from the tail is appended
        // last, so the batch holds every event queued at this moment.
        final List<DataUpdateEvent> events = new ArrayList<>();
        queue.drainTo(events);
        events.add(firstEvent);
        Log2.debug(MediaStoreRepository.tag, "Process update events in number: " + events.size());

        if (needsFullReload(events)) {
            // Clearing drops events that arrived after the drain, because the reload re-reads the
            // full snapshot set.
            queue.clear();
            updater.reload();
            return;
        }

        final long[] ids = new long[events.size()];
        for (int i = 0; i < ids.length; ++i) {
            // Each URI must end in a numeric id. A non-numeric segment throws
            // NumberFormatException, which run catches as a RuntimeException and answers with an
            // empty collection.
            ids[i] = Long.parseLong(events.get(i).getUri().getLastPathSegment());
        }
        Log2.debug(MediaStoreRepository.tag, "Update entries with ids: " + Arrays.toString(ids));

        // The subject's current value is the base collection the batch is applied to.
        final BucketCollection bucketCollection = dataSource.mediaSubject.getValue();
        updater.handleUpdate(bucketCollection, ids);
    }

    /**
     * A single event that requires a reload is enough to reload for the whole batch.
     */
    boolean needsFullReload(Iterable<DataUpdateEvent> items) {
        for (DataUpdateEvent event : items) {
            if (event.requiresReload()) {
                return true;
            }
        }

        return false;
    }
}
