/*
 * Follows a thumbnail restore started by ThumbnailLoadCallback. Each emitted TimeRange is logged
 * as progress, completion reports onRestored, and an error reports onRestoreFailed through the
 * owner's listener when it is set. Every emitted object must be a TimeRange, or the cast throws.
 */
package com.bratano.gallery.util;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.RestoreFailedResultException;
import com.bratano.gallery.model.TimeRange;

class ThumbnailRestoreSubscriber extends LoggingSubscriber {
    final ThumbnailLoadCallback owner;


    ThumbnailRestoreSubscriber(ThumbnailLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
        Log2.debug(ThumbnailLoadCallback.TAG, "Thumbnail restoration completed for media: " +
                owner.media.getId());
        if (owner.listener != null) {
            owner.listener.onRestored(owner.media);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Log2.error(ThumbnailLoadCallback.TAG, "Restore thumbnail error for media: " +
                owner.media.getId());
        if (owner.listener != null) {
            owner.listener.onRestoreFailed(owner.media);
        }
        // The listener has already been told of the failure. For a RestoreFailedResultException,
        // the result's message is also logged, or an empty status when there is no result.
        if (throwable instanceof RestoreFailedResultException) {
            RestoreFailedResultException restoreException = (RestoreFailedResultException) throwable;
            String status = restoreException.getResult() == null ? "" : restoreException.getResult().getMessage();
            Log2.error(ThumbnailLoadCallback.TAG, "Status of failure: " + status);
        }
    }

    @Override
    public void onNext(Object o) {
        TimeRange timeRange = (TimeRange) o;
        this.onProgress(timeRange);
    }

    public void onProgress(TimeRange range) {
        Log2.debug(ThumbnailLoadCallback.TAG, "Thumbnail restore progress: " + range.getStart()
                + ", " + range.getEnd() + " for media: " + owner.media.getId());
    }
}
