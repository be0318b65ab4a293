/*
 * Receives RestoreResult events for an ItemImage's restore. Success results update the image's
 * progress, errors either dismiss the notification or show the restore error, and completion hides
 * the cancel control and reloads the image's snapshot.
 */
package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediarestore.CouldNotRestoreAllFiles;
import com.bratano.gallery.mediarestore.result.RestoreResult;
import com.bratano.gallery.mediarestore.result.RestoreSuccess;
import com.bratano.gallery.util.LoggingSubscriber;

class RestoreSubscriber extends LoggingSubscriber<RestoreResult> {
    final ItemImage image;

    RestoreSubscriber(ItemImage image) {
        this.image = image;
    }

    @Override
    public void onNext(RestoreResult restoreResult) {
        // Results other than RestoreSuccess are ignored.
        if (restoreResult instanceof RestoreSuccess) {
            image.updateRestoreProgress((RestoreSuccess) restoreResult);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log2.errorWithThrowable(ItemImage.TAG, "Error while restoring: ", e);
        // A recoverable CouldNotRestoreAllFiles only dismisses the notification, without the error
        // message.
        if (e instanceof CouldNotRestoreAllFiles && ((CouldNotRestoreAllFiles) e).isRecoverable()) {
            // simply dismiss the notification
            image.notificationView.dismiss();
        } else {
            image.notificationView.setCancelVisible(false);
            image.showRestoreError();
        }
    }

    @Override
    public void onCompleted() {
        // Cancel is hidden because no restore is running any more.
        image.notificationView.setCancelVisible(false);
        image.loadSnapshot(image.snapshot);
    }

}
