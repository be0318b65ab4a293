/*
 * Follows a video restore for one item. Each RestoreSuccess updates the restore progress, and an
 * error is logged and then either dismisses the notification or switches it to an error.
 * Completion loads the item's snapshot. Other RestoreResult kinds are ignored, and emitted items
 * that are not a RestoreResult fail the cast.
 */
package com.bratano.gallery.mediashow.items;

import android.view.View;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediarestore.CouldNotRestoreAllFiles;
import com.bratano.gallery.mediarestore.result.RestoreResult;
import com.bratano.gallery.mediarestore.result.RestoreSuccess;
import com.bratano.gallery.util.LoggingSubscriber;

class VideoRestoreSubscriber extends LoggingSubscriber {

    final ItemVideo video;

    VideoRestoreSubscriber(ItemVideo video) {
        this.video = video;
    }

    @Override
    public void onNext(Object o) {
        onRestored((RestoreResult) o);
    }

    public void onRestored(RestoreResult event) {
        // Only successes carry progress; any other result is dropped here without a log.
        if(event instanceof RestoreSuccess) {
            video.updateRestoreProgress((RestoreSuccess) event);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log2.errorWithThrowable(ItemVideo.TAG, "Error while restoring: ", e);
        // A recoverable CouldNotRestoreAllFiles dismisses the notification; any other error hides
        // cancel and shows the restore error instead.
        if (e instanceof CouldNotRestoreAllFiles && ((CouldNotRestoreAllFiles) e).isRecoverable()) {
           video.notificationView.dismiss();
        } else {
            video.notificationView.setCancelVisible(false);
            video.showRestoreError();
        }
        // Runs on both error paths, so the restore button is shown whichever branch was taken.
        video.restoreButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {
        // Hides cancel before the restored snapshot is loaded.
        video.notificationView.setCancelVisible(false);
        video.loadMedia(video.snapshot);
    }
}
