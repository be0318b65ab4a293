/*
 * Runs the delete flow of the album detail screen. pendingDeletes counts open delete flows:
 * confirmDelete raises it and shows the dialog, dismiss lowers it, and every result snackbar
 * carries an UndoDeleteCallback that lowers it again when the snackbar closes. The navigation
 * overlay fades in when the count leaves zero and fades out when it comes back to zero. onDeleted
 * clears Picasso's memory cache and reports how many photos and videos went.
 */
package com.bratano.gallery.albumdetail;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediadelete.MediaDeleteInProgressException;
import com.bratano.gallery.mediaactions.TrashView;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.DeleteDialogCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoMemoryCache;

import java.util.Collection;

/**
 * Handles the Delete responsibilities of the album detail view
 */
class DeleteCallback implements TrashView {
    final AlbumDetailActivity activity;
    /**
     * Shared with UndoDeleteCallback, which lowers it directly when a snackbar closes.
     */
    int pendingDeletes;

    DeleteCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirmDelete(Collection items, DeleteDialogCallback callback) {
        GalleryApplication.logMessage(activity, "request_delete");
        // The overlay fades in only when the first open flow starts.
        if (pendingDeletes == 0) {
            AlbumDetailActivity.fadeIn(activity.navigationOverlay);
        }

        activity.deleteDialogController.showDeleteDialog(activity, items, callback);
        // The count is raised after showDeleteDialog returns, so a throwing call leaves it
        // unchanged.
        pendingDeletes++;
    }

    @Override
    public void dismiss() {
        // Clamped at zero, so an extra dismiss leaves the count at zero.
        pendingDeletes = Math.max(0, pendingDeletes - 1);
        if (pendingDeletes == 0) {
            AlbumDetailActivity.fadeOut(activity.navigationOverlay);
        }
    }

    @Override
    public void showDeleting() {
        activity.finishSelection();
    }

    @Override
    public void onDeleted(Collection deleted) {
        // Drops every bitmap in Picasso's memory cache, so none belonging to a deleted item is
        // reused.
        PicassoMemoryCache.clear(Picasso.with(activity.getContext()));

        int photoCount = 0;
        int videoCount = 0;
        for (MediaSnapshot snapshot : (Collection<MediaSnapshot>) deleted) {
            // Anything that isn't an image is counted as a video.
            if (snapshot.isImage()) {
                photoCount++;
            } else {
                videoCount++;
            }
        }

        Snackbar deletedSnackbar = Snackbar.make(activity.coordinatorLayout, buildDeleteMessage(photoCount, videoCount), Snackbar.LENGTH_SHORT);
        deletedSnackbar.setCallback(new UndoDeleteCallback(this));
        styleSnackbar(deletedSnackbar);

        deletedSnackbar.show();
    }

    @Override
    public void showError(Throwable throwable) {
        // A delete that is already running gets its own message; every other failure gets the
        // general one.
        int messageId = throwable instanceof MediaDeleteInProgressException ? R.string.delete_in_progress_error_message : R.string.delete_error_message;
        Snackbar errorSnackbar = Snackbar.make(activity.coordinatorLayout, messageId, Snackbar.LENGTH_SHORT);
        errorSnackbar.setCallback(new UndoDeleteCallback(this));
        styleSnackbar(errorSnackbar);

        errorSnackbar.show();
    }

    private CharSequence buildDeleteMessage(int photoCount, int videoCount) {
        String message = "";
        // Example: 2 photos and 1 video give the delete form around "2 photos and 1 video" in the
        // plural forms of the resources; 0 and 0 give an empty string.
        if (photoCount > 0 || videoCount > 0) {
            String photoText = photoCount + " " + activity.getResources().getQuantityString(R.plurals.photo_form, photoCount);
            String videoText = videoCount + " " + activity.getResources().getQuantityString(R.plurals.video_form, videoCount);

            if (photoCount > 0 && videoCount > 0) {
                String andString = activity.getString(R.string.and);
                message = activity.getString(R.string.delete_form, photoText + " " + andString + " " + videoText);
            } else {
                // Only one count is positive here, so the larger one is the one that isn't zero.
                message = activity.getString(R.string.delete_form, photoCount > videoCount ? photoText : videoText);
            }
        }

        return message;
    }

    private void styleSnackbar(Snackbar deleteSnackbar) {
        View snackbarView = deleteSnackbar.getView();
        // Finds the snackbar's text view by the design library's own id to recolour the text.
        final TextView snackbarTextView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        snackbarView.setBackgroundResource(R.color.mint_accent);
        snackbarTextView.setTextColor(Color.WHITE);
    }
}
