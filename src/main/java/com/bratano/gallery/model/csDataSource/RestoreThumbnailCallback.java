/*
 * Ends the item's PublishSubject in thumbnailSubjects with the outcome of the thumbnail call.
 * Success emits EmptyTimeRange as the last progress value and completes. A null or unsuccessful
 * status fails with RestoreFailedResultException carrying that status. Either terminal event lets
 * PublisherRemovalCallback remove the entry, so the next restoreThumbnail starts a fresh call.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.gallery.model.EmptyTimeRange;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.RestoreFailedResultException;
import com.bratano.gallery.model.TimeRange;
import com.bratano.services.CallResult;
import com.bratano.services.ResultCallback;

import rx.subjects.PublishSubject;

class RestoreThumbnailCallback implements ResultCallback<CallResult> {

    final CloudDataSourceImpl cloudSource;
    final MediaItem media;

    RestoreThumbnailCallback(CloudDataSourceImpl cloudSource, MediaItem media) {
        this.cloudSource = cloudSource;
        this.media = media;
    }

    @Override
    public void onResult(CallResult result) {
        onThumbnailRestoreResult(result);
    }

    public void onThumbnailRestoreResult(CallResult result) {
        PublishSubject<TimeRange<Long>> imageSubject = (PublishSubject<TimeRange<Long>>) cloudSource.thumbnailSubjects.get(media);
        // No subject means the entry is already gone, and the result is dropped.
        if (imageSubject != null) {
            if (result.getStatus() != null && result.getStatus().isSuccess()) {
                imageSubject.onNext(EmptyTimeRange.getInstance());
                imageSubject.onCompleted();
            } else {
                imageSubject.onError(new RestoreFailedResultException(result.getStatus()));
            }
        }
    }
}
