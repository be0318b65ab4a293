/*
 * Gathers every emitted MediaItem into a list. When the stream completes, it dismisses the
 * optional dialog and passes the list to the ShareCallback.
 */
package com.bratano.gallery.share;

import android.content.DialogInterface;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.ArrayList;

final class RestoredCollector extends LoggingSubscriber<MediaItem> {
    final ShareCallback callback;
    final DialogInterface dialog;
    private ArrayList<MediaItem> collected = new ArrayList<MediaItem>();

    RestoredCollector(DialogInterface dialogInterface, ShareCallback shareCallback) {
        this.dialog = dialogInterface;
        this.callback = shareCallback;
    }

    @Override
    public void onNext(MediaItem item) {
        collect(item);
    }

    public void collect(MediaItem item) {
        collected.add(item);
    }

    @Override
    public void onCompleted() {
        // The dialog is null when SortingSubscriber skips the prompt because there is nothing to
        // restore.
        if (dialog != null) {
            dialog.dismiss();
        }

        callback.onResult(collected);
    }
}
