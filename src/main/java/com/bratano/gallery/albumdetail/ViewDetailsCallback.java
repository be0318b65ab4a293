/*
 * Opens the item details screen for a chosen snapshot, after logging a view-details event.
 */
package com.bratano.gallery.albumdetail;

import android.content.Intent;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.itemdetail.ItemDetailsActivity;
import com.bratano.gallery.mediaactions.SnapshotListener;
import com.bratano.gallery.model.MediaSnapshot;

class ViewDetailsCallback implements SnapshotListener {
    final AlbumDetailActivity activity;

    ViewDetailsCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapshotSelected(MediaSnapshot snapshot) {
        GalleryApplication.logMessage(activity, "view_details");

        // The intent is built by ItemDetailsActivity from the activity and the snapshot.
        Intent intent = ItemDetailsActivity.createIntent(activity, snapshot);
        activity.startActivity(intent);
    }
}
