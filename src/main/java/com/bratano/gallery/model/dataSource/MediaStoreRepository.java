package com.bratano.gallery.model.dataSource;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.LongSparseArray;
import android.util.LruCache;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Media data source backed by the NX provider. It caches loaded items by snapshot and forwards
 * content changes to an update thread.
 */
public class MediaStoreRepository implements MediaDataSource {
    static final String tag = MediaStoreRepository.class.getSimpleName();

    final MediaStoreQuery mediaStore;
    final LruCache<MediaSnapshot, MediaItem> cache;
    final BehaviorSubject<BucketCollection> mediaSubject;
    final PublishSubject eventSubject;

    final UpdateThread changeHandler;
    private final MediaStoreObserver contentObserver;
    private final Observer changeForwarder = new ChangeEventForwarder(this);

    public MediaStoreRepository(ContentResolver resolver, MediaStoreQuery mediaStore, LruCache<MediaSnapshot, MediaItem> cache, MediaStoreObserver observer) {
        this.mediaStore = mediaStore;
        this.cache = cache;

        // Seeded with an empty collection, so getLatestMedia and new subscribers get a value
        // before the first load.
        mediaSubject = BehaviorSubject.create(new BucketCollection());
        eventSubject = PublishSubject.create();

        changeHandler = new UpdateThread(this);
        // Started before the change stream is subscribed, so the thread is running when the first
        // event is enqueued.
        changeHandler.start();

        this.contentObserver = observer;

        observer.getChanges()
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(changeForwarder);

        // Registration comes last, after the change stream is wired to the forwarder.
        observer.registerObserver(resolver, MediaStoreQuery.contentUri, true);
    }

    @Override
    public Observable<MediaSnapshot> deleteSnapshot(MediaSnapshot media) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<MediaItem> deleteSnapshots(Collection<? extends MediaSnapshot> snapshots) {
        return Observable.error(new UnsupportedOperationException());
    }

    // Async data interactions supported by the repository.

    /**
     * Gets a stream of snapshots following the static snapshot returned from
     * {@link #getLatestMedia()}. Observable items are emitted when local updates are made to the
     * data in the repository.
     *
     * @return Observable stream of snapshots.
     */
    @Override
    public Observable<BucketCollection> getSnapshots() {
        return mediaSubject;
    }

    /**
     * Gets the stream of data source events: changed and removed elements.
     *
     * @return The stream of ElementChangedEvent and ElementRemovedEvent values.
     */
    @Override
    public Observable getDataSourceEvents() {
        return eventSubject;
    }

    @Override
    public Observable<MediaItem> getMediaByUri(Uri uri) {
        return Observable.create(new UriMediaOnSubscribe(this, uri));
    }

    public Observable<MediaItem> mediaByMediaStoreId(long id) {
        return Observable.create(new IdMediaOnSubscribe(this, id));
    }

    // Pull-based data interactions supported by the repository.

    /**
     * Gets the latest snapshot. Note: do not use this method in situations where the snapshot
     * must be the latest; used the observable returned from {@link #getSnapshots()}.
     *
     * @return The latest media snapshot.
     */
    public BucketCollection getLatestMedia() {
        return mediaSubject.getValue();
    }

    @Override
    public Observable<MediaItem> getMedia(MediaSnapshot mediaSnapshot) {
        MediaItem cachedNxMedia = cache.get(mediaSnapshot);
        if (cachedNxMedia != null) {
            Log2.debug(tag, "Returning media from cache: " + cachedNxMedia);
            return Observable.just(cachedNxMedia);
        } else if (mediaSnapshot instanceof NxMediaSnapshot) {
            NxMediaSnapshot nxSnapshot = (NxMediaSnapshot) mediaSnapshot;
            return Observable.create(new MediaLoadAction(this, nxSnapshot, mediaSnapshot));
        } else {
            return Observable.error(new IllegalArgumentException());
        }
    }

    @Override
    public Observable<MediaItem> getMediaList(Collection<? extends MediaSnapshot> mediaSnapshots) {
        long[] ids = new long[mediaSnapshots.size()];
        LongSparseArray<MediaSnapshot> ssById = new LongSparseArray<>(mediaSnapshots.size());
        Set<MediaItem> cached = new HashSet<>(mediaSnapshots.size());
        // if all requested snapshots are in the cache, avoid doing any db queries
        boolean allCached = true;

        int i = 0;
        for (MediaSnapshot ss : mediaSnapshots) {
            // Only NxMediaSnapshot contributes IDs to the batch query.
            if (ss instanceof NxMediaSnapshot) {
                ids[i++] = ss.getId();
                ssById.put(ss.getId(), ss);
            }

            MediaItem instance = cache.get(ss);
            // Once allCached is false it stays false, so later cache hits are not collected.
            if (!allCached || instance == null) {
                allCached = false;
            } else {
                cached.add(instance);
            }
        }

        return allCached
                ? Observable.from(cached)
                : Observable.create(new MediaBatchLoadAction(this, ids, ssById));
    }

    public Set<Long> queryMediaStoreIds(long maxId, long minId) {
        return mediaStore.queryMediaStoreIdsInRange(maxId, minId);
    }

    @Override
    public void notifyChanged() {
        contentObserver.onChange(true, MediaStoreQuery.contentUri);
    }
}
