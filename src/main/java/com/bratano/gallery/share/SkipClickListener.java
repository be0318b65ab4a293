/*
 * Handles the Skip button of the share prompt: it logs the choice, appends the cloud images to the
 * pending list, and hands that list to ShareHelper.loadSkippedMedia, which resolves it against the
 * repository and reports to the callback.
 */
package com.bratano.gallery.share;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.model.MediaItem;

import java.util.ArrayList;

/**
 * Shares pending items plus cloud images as they are, without restoring; offered only when there
 * are no other cloud items.
 */
final class SkipClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final ArrayList<MediaItem> pendingItems;
    final ArrayList<MediaItem> cloudImages;
    final ShareCallback callback;

    SkipClickListener(Context context, ArrayList<MediaItem> pendingItems,
            ArrayList<MediaItem> cloudImages, ShareCallback shareCallback) {
        this.context = context;
        this.pendingItems = pendingItems;
        this.cloudImages = cloudImages;
        this.callback = shareCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryApplication.logMessage(context, "skip_share_restore");
        // Adds into the caller's list in place, so the list SortingSubscriber built also gains
        // these images.
        pendingItems.addAll(cloudImages);
        ShareHelper.loadSkippedMedia(pendingItems, dialog, callback);
        dialog.dismiss();
    }
}
