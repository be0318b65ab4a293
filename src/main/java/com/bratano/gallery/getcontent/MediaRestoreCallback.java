/*
 * Handles the outcome of the restore that MediaRestoreSubscriber starts. On completion it hides
 * the attach dialog and hands the collected items to the activity to return. On error it logs,
 * hides the dialog and shows a failure toast, and the activity stays open with its canceled
 * result.
 */
package com.bratano.gallery.getcontent;

import android.widget.Toast;

import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.util.LoggingSubscriber;

/**
 * Callback to handle the restored media.
 */
class MediaRestoreCallback extends LoggingSubscriber {

    final MediaRestoreSubscriber subscriber;

    MediaRestoreCallback(MediaRestoreSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override public void onCompleted() {
        subscriber.activity.hideAttachDialog();
        subscriber.activity.returnResult(subscriber.restored);
    }

    @Override public void onError(Throwable throwable) {
        Log2.errorWithThrowable(AlbumDetailActivityGetContent.TAG, "Image restoring error", throwable);
        subscriber.activity.hideAttachDialog();
        Toast.makeText(subscriber.activity, R.string.action_get_content_failed,
            Toast.LENGTH_SHORT).show();
    }
}
