/*
 * Ends the item's BehaviorSubject in restoreSubjects with the outcome of the restore call. Success
 * emits EmptyTimeRange as the last progress value and completes. A null or unsuccessful status
 * fails with RestoreFailedResultException carrying that status. Either terminal event lets
 * PublisherRemovalCallback remove the entry, so a later restore starts a fresh call.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.gallery.model.EmptyTimeRange;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.RestoreFailedResultException;
import com.bratano.gallery.model.TimeRange;
import com.bratano.services.CallResult;
import com.bratano.services.ResultCallback;

import rx.subjects.BehaviorSubject;

class RestoreMediaCallback implements ResultCallback<CallResult> {
    final CloudDataSourceImpl cloudSource;
    final MediaItem media;

    RestoreMediaCallback(CloudDataSourceImpl cloudSource, MediaItem media) {
        this.cloudSource = cloudSource;
        this.media = media;
    }

    @Override
    public void onResult(CallResult result) {
        onRestoreResult(result);
    }

    public void onRestoreResult(CallResult result) {
        BehaviorSubject<TimeRange<Long>> imageSubject = (BehaviorSubject<TimeRange<Long>>) cloudSource.restoreSubjects.get(media);
        // No subject means the entry is already gone, and the result is dropped.
        if (imageSubject != null) {
            if (result.getStatus() != null && result.getStatus().isSuccess()) {
                imageSubject.onNext(EmptyTimeRange.getInstance());
                imageSubject.onCompleted();
            }
            else {
                imageSubject.onError(new RestoreFailedResultException(result.getStatus()));
            }
        }
    }
}
