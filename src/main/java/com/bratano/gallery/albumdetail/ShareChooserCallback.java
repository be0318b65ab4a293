/*
 * Receives the items picked for sharing, logs how many photos and videos there are, and opens the
 * system chooser for a share intent built from them.
 */
package com.bratano.gallery.albumdetail;

import android.content.Intent;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.share.ShareCallback;
import com.bratano.gallery.util.IntentFactory;

import java.util.Collection;

class ShareChooserCallback implements ShareCallback {
    final ShareCollectionCallback parent;

    ShareChooserCallback(ShareCollectionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Collection items) {
        int videoCount = 0;
        int photoCount = 0;
        // Anything that isn't a video is counted as a photo.
        for (MediaItem item : (Collection<MediaItem>) items) {
            if (item.isVideo()) {
                videoCount++;
            } else {
                photoCount++;
            }
        }

        GalleryApplication.logFormattedMessage(parent.activity, "request_share", "photoCount", photoCount, "videoCount", videoCount);

        Intent intent = IntentFactory.createShareIntent(items);
        // Started from the activity's context, with the share-via string as the chooser title.
        parent.activity.getContext().startActivity(Intent.createChooser(intent,
                parent.activity.getString(R.string.share_via)));
    }
}
