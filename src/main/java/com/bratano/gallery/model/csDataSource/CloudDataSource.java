package com.bratano.gallery.model.csDataSource;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.SignInState;
import com.bratano.gallery.model.SnapshotDeleter;
import com.bratano.gallery.model.TimeRange;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Cloud-backed source with per-item restore. Requests for the same item share one observable while
 * its entry exists. hasRestore reports exactly that. Local items, and a lost race for an entry,
 * yield EmptyTimeRange instead of a download.
 */
public interface CloudDataSource extends SnapshotDeleter {
    /**
     * <p>
     *     Publishes changes in signed in status
     * </p>
     * @return BehaviorSubject which emits SignInState and then time to time publishes
     *         changes
     */
    BehaviorSubject<SignInState> getSignInState();

    /**
     *
     * @param item
     *          The item to restore (download from cloud)
     * @param thumbnailWidth
     *          The thumbnail width
     * @param thumbnailHeight
     *          The thumbnail height
     * @return observable representing the task for restoring thumbnail. The returned observable
     *          sends progress via onNext() until the operation completes.
     */
    Observable<TimeRange<Long>> restoreThumbnail(MediaItem item, int thumbnailWidth, int thumbnailHeight);

    /**
     *
     * @param itemId
     *          The id of the item ({@link MediaItem#getId()}) to cancel restoration (download from cloud)
     * @return observable representing the task for canceling restoration.
     */
    Observable<Void> cancelRestore(long itemId);

    /**
     *
     * @param item
     *          The item being restored
     * @return True if the item is being restored, false otherwise
     */
    boolean hasRestore(MediaItem item);

    /**
     * @return observable representing the task for restoring. The returned observable sends progress
     *          via onNext() until the operation completes.
     */
    Observable<TimeRange<Long>> restore(MediaItem item);

}
