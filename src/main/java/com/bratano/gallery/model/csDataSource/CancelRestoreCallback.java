/*
 * Subscribed once to each cached cancel observable. On completion or error it drops the id from
 * cancelSubjects, so the next cancelRestore for that id builds and runs a new call, and it logs
 * the outcome.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.util.LoggingSubscriber;

class CancelRestoreCallback extends LoggingSubscriber<Void> {
    final CloudDataSourceImpl cloudSource;
    final long mediaId;

    CancelRestoreCallback(CloudDataSourceImpl cloudSource, long mediaId) {
        this.cloudSource = cloudSource;
        this.mediaId = mediaId;
    }

    @Override
    public void onCompleted() {
        cloudSource.cancelSubjects.remove(mediaId);
        Log2.debug(CloudDataSourceImpl.TAG, "Media restoring canceled successfully");
    }

    @Override
    public void onError(Throwable t) {
        cloudSource.cancelSubjects.remove(mediaId);
        Log2.debug(CloudDataSourceImpl.TAG, "Media restoring could not be canceled: " + t.getMessage());
    }
}
