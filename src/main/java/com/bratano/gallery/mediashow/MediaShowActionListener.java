/*
 * Carries out the ProgressView actions for the media show activity. A share logs a count of one
 * photo or one video, builds a share intent for that single item and opens a system chooser. When
 * sharing is not available, it builds an in-progress dialog, stores it in the activity's dialog
 * field and shows it.
 */
package com.bratano.gallery.mediashow;

import android.content.Intent;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediaactions.ProgressView;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.DialogFactory;
import com.bratano.gallery.util.IntentFactory;

import java.util.Collection;
import java.util.Collections;

class MediaShowActionListener implements ProgressView {

    final MediaShowActivity activity;

    MediaShowActionListener(MediaShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shareItem(MediaItem snapshot) {

        // Exactly one of the two counts ends up as 1, depending on whether the item is a video.
        int videoCount = 0;
        int photoCount = 0;
        if (snapshot.isVideo()) {
            videoCount = 1;
        } else {
            photoCount = 1;
        }

        GalleryApplication.logFormattedMessage(activity, "request_share", "photoCount", photoCount, "videoCount", videoCount);
        final Intent shareIntent =
                IntentFactory.createShareIntent((Collection) Collections.singletonList(snapshot));
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_via)));
    }

    @Override
    public void showNotAvailable() {
        activity.dialog = DialogFactory.createShareInProgressDialog(activity);
        activity.dialog.show();
    }
}
