package com.bratano.gallery.share;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.model.MediaItem;

import java.util.ArrayList;

/**
 * Shares pending items plus cloudVideos as they are, without restoring; offered only when there
 * are no other cloud items.
 */
final class SkipClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final ArrayList<MediaItem> images;
    final ArrayList<MediaItem> videos;
    final ShareCallback callback;

    SkipClickListener(Context context, ArrayList<MediaItem> pendingItems,
            ArrayList<MediaItem> cloudVideos, ShareCallback shareCallback) {
        this.context = context;
        this.images = pendingItems;
        this.videos = cloudVideos;
        this.callback = shareCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryApplication.logMessage(context, "skip_share_restore");
        // Appends to the pending list itself, which RestoreClickListener also holds; only one of
        // the dialog's buttons runs.
        images.addAll(videos);
        ShareHelper.loadSkippedMedia(images, dialog, callback);
        dialog.dismiss();
    }
}
