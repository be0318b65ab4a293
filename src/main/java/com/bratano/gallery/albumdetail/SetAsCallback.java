/*
 * Runs "set as" for the album detail screen. showNotAvailable restores the one selected snapshot
 * through RestoreHelper, showRestoring opens a progress dialog, and shareUri closes that dialog
 * and opens a chooser for the restored URI. The dialog is kept between showRestoring and shareUri.
 */
package com.bratano.gallery.albumdetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediaactions.ShareView;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.DialogFactory;
import com.bratano.gallery.util.IntentFactory;
import com.bratano.gallery.util.RestoreHelper;

import java.util.Set;

class SetAsCallback implements ShareView {
    final AlbumDetailActivity activity;
    // The set-as progress dialog, closed once the restored image is handed on.
    Dialog dialog;

    SetAsCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showNotAvailable() {
        Set<MediaSnapshot> mediaSnapshotSet = activity.adapter.getSelection().getSelected();

        // Restores the one selected item for set-as; an empty selection or a selection of several
        // is ignored.
        if (mediaSnapshotSet != null && !mediaSnapshotSet.isEmpty() && mediaSnapshotSet.size() == 1) {
            final MediaSnapshot mediaSnapshot = mediaSnapshotSet.iterator().next();

            RestoreHelper.restoreSnapshot(this.activity, mediaSnapshot);
        }
    }

    @Override
    public void showRestoring() {
        dialog = DialogFactory.createSetAsInProgressDialog(activity);
        dialog.show();
    }

    @Override
    public void shareUri(Uri uri) {
        // The check lets shareUri run without a prior showRestoring, or twice, and closes the
        // dialog only once.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        GalleryApplication.logMessage(activity, "set_picture_as");

        // The chooser is titled with the set-as string.
        Intent intent = IntentFactory.createAttachChooser(uri, activity.getString(R.string.set_as));
        activity.startActivity(intent);
    }
}
