/*
 * Serves MediaStore images and videos, keeping the latest bucket collection in a BehaviorSubject
 * and loaded media items in an LruCache keyed by snapshot. The constructor connects the observer's
 * change stream to a CacheInvalidator and registers for image and video uris. A MediaStore change,
 * or a notifyChanged call, therefore clears the cache and reloads snapshots on the io scheduler,
 * handing results to a ResultForwarder. Lookups check the cache first and otherwise defer to
 * OnSubscribe actions that query through MediaItemReader; deletes go through DeleteMediaAction and
 * DeleteMediaListAction.
 */
package com.bratano.gallery.model.dataSource;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LongSparseArray;
import android.util.LruCache;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;
import java.util.HashSet;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class MsDataSource implements MediaDataSource {


  private static final String TAG = MsDataSource.class.getSimpleName();

  final ContentResolver resolver;

  final MediaItemReader reader;

  /**
   * Package-visible so the delete actions can evict removed snapshots.
   */
  final LruCache<MediaSnapshot, MediaItem> mediaCache;

  /**
   * Starts with an empty BucketCollection so subscribers get a value before the first load;
   * DeleteMediaListAction also reads and replaces this value.
   */
  final BehaviorSubject snapshotSubject =
      BehaviorSubject.create(new BucketCollection());
  private final MediaStoreObserver observer;

  public MsDataSource(ContentResolver resolver, MediaItemReader reader,
                      LruCache<MediaSnapshot, MediaItem> mediaCache,
                      MediaStoreObserver observer) {
    this.resolver = resolver;
    this.reader = reader;
    this.mediaCache = mediaCache;
    this.observer = observer;

    // Immediate schedulers make CacheInvalidator run on the thread that delivers onChange.
    observer.getChanges()
        .subscribeOn(Schedulers.immediate())
        .observeOn(Schedulers.immediate())
        .subscribe(new CacheInvalidator(this));
    // true also reports changes under descendant uris, such as those of single items.
    observer.registerObserver(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        true);
    observer.registerObserver(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        true);
  }

  @Override
  public Observable deleteSnapshot(MediaSnapshot snapshot) {
    if (!(snapshot instanceof MsMediaSnapshot)){
      return Observable.error(new IllegalArgumentException("MsDataSource accepts" +
          " only MsMediaSnapshots"));
    }
    return Observable.create(new DeleteMediaAction(this, snapshot));
  }

  @Override
  public Observable deleteSnapshots(Collection<? extends MediaSnapshot> snapshots) {
    // buildIdList runs now, before subscription, and needs a non-empty collection.
    String idList = reader.buildIdList(snapshots);
    return Observable.create(new DeleteMediaListAction(this, idList, snapshots));
  }


  public BucketCollection getLatestMedia() {
    return (BucketCollection) snapshotSubject.getValue();
  }

  @Override
  public Observable getSnapshots() {
    return snapshotSubject;
  }

  @Override
  public Observable getDataSourceEvents() {
    // Completes at once without emitting anything.
    return Observable.empty();
  }

  @Override
  public Observable getMediaByUri(Uri uri) {
    return Observable.create(new QueryUriAction(this, uri));
  }

  @Override
  public Observable getMedia(MediaSnapshot snapshot) {
    Observable result;
    // A cache hit is returned synchronously, before any snapshot type check.
    MediaItem item = mediaCache.get(snapshot);
    if (item != null) {
      Log2.debug(TAG, "Returning media from cache: " + item);
      result = Observable.just(item);
    } else {
      if (snapshot instanceof MsMediaSnapshot) {
        MsMediaSnapshot source = (MsMediaSnapshot) snapshot;
        result = Observable.create(new SnapshotMediaOnSubscribe(this, source, snapshot));
      } else {
        result = Observable.error(new IllegalArgumentException("MsDataSource accepts" +
        " only MsMediaSnapshots"));
      }
    }
    return result;
  }

  @Override
  public Observable getMediaList(Collection<? extends MediaSnapshot> snapshotItems) {
    long[] ids = new long[snapshotItems.size()];
    LongSparseArray<MediaSnapshot> snapshotById =
        new LongSparseArray<>(snapshotItems.size());

    // The flag only turns false. Once a snapshot misses the cache, later hits are not collected;
    // with A cached, B not and C cached, only A is gathered and the list action is used.
    boolean allMediaItemsCached = true;
    int index = 0;
    Collection<MediaItem> cachedMediaItems = new HashSet<>(snapshotItems.size());
    for (MediaSnapshot snapshot : snapshotItems) {
      if (snapshot instanceof MsMediaSnapshot) {
        ids[index++] = snapshot.getId();
        snapshotById.put(snapshot.getId(), snapshot);
      }
      MediaItem cachedItem = mediaCache.get(snapshot);

      if (allMediaItemsCached && cachedItem != null) {
        cachedMediaItems.add(cachedItem);
      } else {
        allMediaItemsCached = false;
      }
    }
    if (!allMediaItemsCached) {
      return Observable.create(new MediaListOnSubscribe(this, ids, snapshotById));
    } else {
      // The HashSet drops equal items, and the emission order follows the set, not the input.
      return Observable.from(cachedMediaItems);
    }
  }

  @Override
  public void notifyChanged() {
    // Feeds the files uri through the same path as a MediaStore callback, with selfChange true.
    // MediaStoreObserver publishes an event, and CacheInvalidator then calls reload.
    observer.onChange(true, MediaItemReader.FILES_URI);
  }

  public void reload() {
    // The cache is cleared before the new snapshot load starts, so any lookup during the load
    // queries MediaStore.
    mediaCache.evictAll();
    reader.loadSnapshots()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.immediate())
        .subscribe(new ResultForwarder(this));
  }


}
