package com.bratano.gallery.share;

import android.content.Context;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.ArrayList;

/**
 * Collects the media stream into three lists. On completion it either asks about restoring or
 * shares the local items directly.
 */
final class SortingSubscriber extends LoggingSubscriber<MediaItem> {
    final Context context;
    final ShareCallback callback;
    final ArrayList<MediaItem> cloudItems = new ArrayList<MediaItem>();
    final ArrayList<MediaItem> cloudImages = new ArrayList<MediaItem>();
    final ArrayList<MediaItem> pendingItems = new ArrayList<MediaItem>();

    SortingSubscriber(ShareCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onNext(MediaItem item) {
        sortItem(item);
    }

    /**
     * Local items count as pending. Non-local images go to cloudImages and all other non-local
     * items to cloudItems; showShareDialog and the click listeners rely on this split.
     */
    public void sortItem(MediaItem item) {
        if (item.isLocal()) {
            pendingItems.add(item);
        } else if (item.isImage()) {
            cloudImages.add(item);
        } else {
            cloudItems.add(item);
        }
    }

    @Override
    public void onCompleted() {
        if (!cloudItems.isEmpty() || !cloudImages.isEmpty()) {
            ShareHelper.showShareDialog(context, cloudItems, cloudImages, pendingItems, callback);

        } else {
            // If there are no cloud items or images, just skip the dialog box.
            ShareHelper.loadSkippedMedia(pendingItems, null, callback);
        }
    }
}
