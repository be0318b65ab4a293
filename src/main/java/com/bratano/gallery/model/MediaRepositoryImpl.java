package com.bratano.gallery.model;

import android.net.Uri;
import android.text.TextUtils;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.csDataSource.CloudDataSourceImpl;
import com.bratano.gallery.model.dataSource.MediaStoreRepository;
import com.bratano.gallery.model.dataSource.MsDataSource;
import com.bratano.gallery.model.dataSource.MsMediaSnapshot;
import com.bratano.gallery.model.dataSource.NxMediaSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Merges MediaStore and nextbit snapshots into one BucketCollection held in bucketsSubject.
 * getSnapshotList and getBucketList read from that subject.
 */
public class MediaRepositoryImpl implements MediaRepository {

  private static final String TAG = MediaRepositoryImpl.class.getSimpleName();
  final BehaviorSubject<BucketCollection> bucketsSubject;
  final MergeThread mergeThread;
  private final MsDataSource mediaStoreSource;
  private final MediaStoreRepository nextbitSource;
  private final CloudDataSourceImpl cloudSource;

  /**
   * Builds a snapshot for a uri held by neither store, using sentinel ids. Camera items get the
   * camera bucket and id -2; other items get bucket -1 and id -1. toSnapshot treats both negative
   * ids as external.
   */
  public static ExternalMediaSnapshot createExternalItem(Uri uri, String mime, boolean isCamera) {
    if (TextUtils.isEmpty(mime)) {
      throw new IllegalArgumentException("mime cannot be null");
    }

    // A uri without a scheme, such as a bare file path, is rejected.
    if (uri == null || uri.getScheme() == null) {
      throw new IllegalArgumentException("Unsupported uri, it should contain an schema");
    }

    long bucketId = isCamera
        ? MediaBucket.cameraBucketId
        : -1;
    long itemId = isCamera ? -2 : -1;

    MediaItem item;
    // The mime is reduced to plain "image" or "video", which still satisfies isImageMime and
    // isVideoMime. State -1 makes the item neither local nor remote.
    if (mime.toLowerCase(Locale.ROOT).startsWith("image")) {
      item = new ImageItem("", bucketId, itemId, -1, -1, uri.toString(), false, 0, -1, "image", 0, 0, 0, uri, uri, null);
    } else if (mime.toLowerCase(Locale.ROOT).startsWith("video")) {
      item = new VideoItem("", bucketId, itemId, -1, -1, uri.toString(), false, 0, -1, "video", 0, 0, 0, uri, uri, null);
    } else {
      throw new IllegalArgumentException("Unsupported mime type: " + mime);
    }

    return new ExternalMediaSnapshot(item);
  }

  /**
   * Order matters: the negative ids are checked before isNextbit, so an external item never becomes
   * Ms or Nx.
   * A null item yields null. The Ms and Nx constructors take bucketId and id in swapped positions.
   */
  public static MediaSnapshot toSnapshot(MediaItem item) {
    return item == null
        ? null
        : item.getId() < 0
            ? new ExternalMediaSnapshot(item)
            : !item.isNextbit()
                ? new MsMediaSnapshot(item.isVideo(), item.getId(), item.getBucketId(), item.getDateTaken())
                : new NxMediaSnapshot(item.isVideo(), item.getBucketId(), item.getDateTaken(), item.getId());
  }

  /**
   * The MergeThread starts before its subject is subscribed, and BucketsSubscriber republishes
   * each merged collection. Any emission from either source queues a re-merge of both current
   * caches.
   */
  public MediaRepositoryImpl(MsDataSource mediaStoreSource, MediaStoreRepository nextbitSource, CloudDataSourceImpl cloudSource) {
    this.mediaStoreSource = mediaStoreSource;
    this.nextbitSource = nextbitSource;
    this.cloudSource = cloudSource;
    bucketsSubject = BehaviorSubject.create(new BucketCollection());
    mergeThread = new MergeThread(nextbitSource);
    mergeThread.start();
    mergeThread.getSubject().subscribeOn(Schedulers.immediate()).observeOn(Schedulers.immediate()).subscribe(new BucketsSubscriber(this));
    Observable.merge(mediaStoreSource.getSnapshots(), nextbitSource.getSnapshots()).subscribeOn(Schedulers.immediate()).observeOn(Schedulers.immediate()).subscribe(new BucketsRefreshSubscriber(this, mediaStoreSource, nextbitSource));
  }

  @Override
  public Observable getSnapshots() {
    return bucketsSubject;
  }

  @Override
  public Observable getDataSourceEvents() {
    return nextbitSource.getDataSourceEvents();
  }

  @Override
  public Observable getMediaByUri(Uri uri) {
    return Observable.concat(nextbitSource.getMediaByUri(uri), mediaStoreSource.getMediaByUri(uri)).filter(new NonNullFilter(this));
  }

  @Override
  public Observable getMediaByMediaStoreId(long mediaStoreId) {
    return nextbitSource.mediaByMediaStoreId(mediaStoreId);
  }

  /**
   * Only the MediaStore source is reloaded; the nextbit source is left as is.
   */
  @Override
  public void invalidate() {
    Log2.debug(TAG, "Permission has been granted. Invalidating MediaStore data");
    mediaStoreSource.reload();
  }


  /**
   * mergeThread applies the removal first, then queues a merge of both sources' current caches.
   */
  @Override
  public void onItemsRemoved(Collection items) {
    mergeThread.onItemsRemoved(items);
    mergeThread.enqueueUpdate(mediaStoreSource.getLatestMedia(), nextbitSource.getLatestMedia());
  }

  /**
   * mergeThread applies the addition first, then queues a merge of both sources' current caches.
   */
  @Override
  public void onItemsAdded(Collection items) {
    mergeThread.onItemsAdded(items);
    mergeThread.enqueueUpdate(mediaStoreSource.getLatestMedia(), nextbitSource.getLatestMedia());
  }

  @Override
  public MediaItem getItem(MediaSnapshot media) {
    Observable<MediaItem> stream = getMedia(media);
    return stream != null ? stream.toBlocking().first() : null;

  }

  /**
   * Snapshots that are neither Ms nor Nx, such as external ones, are dropped. Both lists are sized
   * to the full input.
   */
  @Override
  public Observable getMediaList(Collection mediaSnapshots) {
    Collection<MediaSnapshot> mediaStoreItems = new ArrayList<>(mediaSnapshots.size());
    Collection<MediaSnapshot> nextbitItems = new ArrayList<>(mediaSnapshots.size());

    for (MediaSnapshot item : (Collection<MediaSnapshot>) mediaSnapshots) {
      if (item instanceof MsMediaSnapshot) {
        mediaStoreItems.add(item);
      }
      if (item instanceof NxMediaSnapshot) {
        nextbitItems.add(item);
      }
    }

    Observable<MediaItem> mediaStoreStream = mediaStoreSource.getMediaList(mediaStoreItems);
    Observable<MediaItem> nextbitStream = nextbitSource.getMediaList(nextbitItems);
    return Observable.merge(mediaStoreStream, nextbitStream);
  }

  @Override
  public void notifyChanged() {
    nextbitSource.notifyChanged();
    mediaStoreSource.notifyChanged();
  }

  /**
   * A null item never has a restore.
   */
  @Override
  public boolean hasRestore(MediaItem item) {
    return item != null && cloudSource.hasRestore(item);
  }

  @Override
  public BehaviorSubject getSignInState() {
    return cloudSource.getSignInState();
  }

  /**
   * The tracker registers the operation before the caller receives it. An item that is already
   * tracked is not registered again.
   */
  @Override
  public Observable restore(MediaItem media) {
    Observable<TimeRange<Long>> operation = cloudSource.restore(media);

    GalleryApplication.getComponent().getDeletionTracker().trackItem(operation, media);

    return operation;
  }

  /**
   * Each loaded item is passed to restore before it is emitted, so its restore is tracked and goes
   * on after the caller unsubscribes.
   */
  @Override
  public Observable restoreMedia(Collection mediaSnapshots) {
    return getMediaList(mediaSnapshots).doOnNext(new RestoreStartAction(this));
  }

  @Override
  public Observable cancelRestore(long fileId) {
    return cloudSource.cancelRestore(fileId);
  }

  @Override
  public Observable restoreThumbnail(MediaItem media, int desiredWidth, int desiredHeight) {
    return cloudSource.restoreThumbnail(media, desiredWidth, desiredHeight);
  }

  /**
   * Anything that is neither external nor MediaStore goes to the nextbit source, including unknown
   * snapshot types.
   */
  @Override
  public Observable getMedia(MediaSnapshot item) {
    return item instanceof ExternalMediaSnapshot
        ? Observable.just(((ExternalMediaSnapshot) item).getMedia())
        : item instanceof MsMediaSnapshot
            ? mediaStoreSource.getMedia(item)
            : nextbitSource.getMedia(item);
  }

  /**
   * MediaStore snapshots go to the MediaStore source. Every other kind, including external
   * snapshots, goes to the cloud source.
   */
  @Override
  public Observable deleteSnapshot(MediaSnapshot mediaSnapshot) {
    Observable result;
    if (mediaSnapshot instanceof MsMediaSnapshot) {
      Log2.debug(TAG, "Deleting " + mediaSnapshot + " from MediaStore");
      result = mediaStoreSource.deleteSnapshot(mediaSnapshot);
    } else {
      Log2.debug(TAG, "Deleting " + mediaSnapshot + " from CS Store");
      result = cloudSource.deleteSnapshot(mediaSnapshot);
    }

    return result;
  }

  /**
   * The whole collection goes to the MediaStore source, whatever each snapshot's type.
   */
  @Override
  public Observable deleteSnapshots(Collection mediaSnapshots) {
    return mediaStoreSource.deleteSnapshots(mediaSnapshots);
  }

  @Override
  public Collection getSnapshotList() {
    BucketCollection buckets = bucketsSubject.getValue();
    return buckets.getSnapshotList();
  }


  @Override
  public Collection getBucketList() {
    BucketCollection buckets = bucketsSubject.getValue();
    return buckets.getBucketList();
  }
}
