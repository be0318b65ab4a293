/*
 * Keeps the published bucket collection and the snapshot-to-item cache in step with the media
 * store. reload clears the cache and subscribes DataSetSubscriber to the full snapshot stream,
 * which pushes the result to output. handleUpdate takes the current collection and a batch of
 * changed ids, queries those ids again and sorts each into removed, changed or new. Removals and
 * changes are announced on the event bus, new items are added through a builder, and the rebuilt
 * collection is sent to output.
 */
package com.bratano.gallery.model.dataSource;

import android.util.LongSparseArray;
import android.util.LruCache;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.BucketCollectionBuilder;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.dataSource.event.ElementChangedEvent;
import com.bratano.gallery.model.dataSource.event.ElementRemovedEvent;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import rx.Observer;
import rx.schedulers.Schedulers;

class UpdateHandler {
    private static final String tag = UpdateHandler.class.getSimpleName();

    private final LruCache<MediaSnapshot,MediaItem> cache;
    private final MediaStoreQuery repository;
    final Observer output;
    private final Observer eventBus;

    UpdateHandler(LruCache<MediaSnapshot, MediaItem> cache,
                  MediaStoreQuery repository, Observer output,
                  Observer eventBus) {
        this.cache = cache;
        this.repository = repository;
        this.output = output;
        this.eventBus = eventBus;
    }

    public void reload() {
        // Evicting first means no item cached before the reload outlives it.
        cache.evictAll();
        // Immediate schedulers run both the subscription and the delivery on the calling thread,
        // which is the update thread when called from there.
        repository.snapshots()
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(new DataSetSubscriber(this));
    }

    public void handleUpdate(BucketCollection bucketCollection, long[] updatedIds) {
        Log2.debug(tag, "Handle update for ids: " + Arrays.toString(updatedIds));

        final BucketCollectionBuilder builder = new BucketCollectionBuilder(bucketCollection);
        final List<MediaItem> items = repository.queryMediaByIds(updatedIds);
        Log2.debug(tag, "New entries read, count: " + items.size());

        // Indexes the items queried again by id; an updated id missing here means the store no
        // longer returns that item.
        LongSparseArray<MediaItem> itemsById = new LongSparseArray<MediaItem>(updatedIds.length);
        for (MediaItem item : items) {
            Log2.debug(tag, "Map id : " + item.getId() + " with media object: " + item);
            itemsById.put(item.getId(), item);
        }

        // Duplicate ids collapse to one here. Ids still left after the next loop are absent from
        // the current collection, so they are treated as new entries.
        final Collection<Long> idSet = new HashSet<Long>();
        for (int i = 0; i < updatedIds.length; ++i) {
            idSet.add(updatedIds[i]);
        }

        for (MediaSnapshot snapshot : bucketCollection.getSnapshotList()) {
            if (idSet.contains(snapshot.getId())) {
                Log2.debug(tag, "Process update for id: " + snapshot.getId());
                MediaItem item = itemsById.get(snapshot.getId());
                // Example: ids {5, 9}, snapshot 5 in the collection, snapshot 9 not in it, and
                // only item 9 returned. Then 5 is removed and announced, and 9 falls through to
                // the new-entry loop.
                if (item == null) {
                    Log2.debug(tag, "Element was removed");
                    builder.removeMedia(snapshot);
                    cache.remove(snapshot);
                    eventBus.onNext(new ElementRemovedEvent(snapshot));
                } else {
                    Log2.debug(tag, "Element's state has changed");
                    // A changed item only replaces its cache entry; the builder is left alone
                    // because the snapshot stays in the collection.
                    cache.put(snapshot, item);

                    eventBus.onNext(new ElementChangedEvent(snapshot, item));
                }

                // Removing the id keeps it from being treated as a new entry below.
                idSet.remove(snapshot.getId());
            }
        }

        for (Long newEntryId : idSet) {
            MediaItem item = itemsById.get(newEntryId);
            // An id that is neither in the collection nor returned by the query is ignored.
            if (item != null) {
                // The snapshot is built from the item's video flag, bucket, date taken and id, so
                // it can key both the cache and the collection.
                MediaSnapshot snapshot = new NxMediaSnapshot(
                        item.isVideo(),
                        item.getBucketId(),
                        item.getDateTaken(),
                        item.getId());
                cache.put(snapshot, item);

                Log2.debug(tag, "New item appeared in data set, id: " + newEntryId + ", media object: " + item);
                builder.addMedia(snapshot);
            }
        }

        output.onNext(builder.build());
    }
}
