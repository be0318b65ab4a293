package com.bratano.gallery.share;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.model.MediaItem;

import java.util.ArrayList;

/**
 * Field names differ from the constructor's: images holds cloudItems, and cloudItems holds the
 * pending items. The pending list is the collection that restored items are appended to.
 */
final class RestoreClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final ArrayList<MediaItem> images;
    final ArrayList<MediaItem> videos;
    final ShareCallback callback;
    final ArrayList<MediaItem> cloudItems;

    RestoreClickListener(Context context, ArrayList<MediaItem> cloudItems,
            ArrayList<MediaItem> cloudVideos, ArrayList<MediaItem> pendingItems,
            ShareCallback shareCallback) {
        this.context = context;
        this.images = cloudItems;
        this.videos = cloudVideos;
        this.cloudItems = pendingItems;
        this.callback = shareCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryApplication.logMessage(context, "share_restore");
        // Mutates the list passed in as cloudItems so videos are restored in the same pass, and
        // the progress maximum counts both.
        images.addAll(videos);
        ShareHelper.restoreMedia(context, images, cloudItems, callback);
        dialog.dismiss();
    }
}
