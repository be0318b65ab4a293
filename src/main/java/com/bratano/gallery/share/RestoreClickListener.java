package com.bratano.gallery.share;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.model.MediaItem;

import java.util.ArrayList;

/**
 * Restores cloudItems and cloudImages together, then shares them with the
 * pending items. The pending list is the collection that restored items are appended to.
 */
final class RestoreClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final ArrayList<MediaItem> cloudItems;
    final ArrayList<MediaItem> cloudImages;
    final ShareCallback callback;
    final ArrayList<MediaItem> pendingItems;

    RestoreClickListener(Context context, ArrayList<MediaItem> cloudItems,
            ArrayList<MediaItem> cloudImages, ArrayList<MediaItem> pendingItems,
            ShareCallback shareCallback) {
        this.context = context;
        this.cloudItems = cloudItems;
        this.cloudImages = cloudImages;
        this.pendingItems = pendingItems;
        this.callback = shareCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryApplication.logMessage(context, "share_restore");
        // Mutates cloudItems so the cloud images are restored in the same pass, and
        // the progress maximum counts both.
        cloudItems.addAll(cloudImages);
        ShareHelper.restoreMedia(context, cloudItems, pendingItems, callback);
        dialog.dismiss();
    }
}
