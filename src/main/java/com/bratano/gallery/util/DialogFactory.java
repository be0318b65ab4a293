/*
 * Builds the app's alert dialogs: a no-network alert, three in-progress notices, and the delete
 * confirmation. The in-progress notices differ only in the action name formatted into the shared
 * message. createDeleteDialog picks the title, message and button text from the candidates and
 * wires DeleteCancelClickListener and DeleteConfirmListener to the caller's callback.
 * showNoNetworkAlert shows its dialog itself; the other methods only create one and leave show()
 * to the caller.
 */
package com.bratano.gallery.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediadelete.MediaDeleter;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;

public class DialogFactory {
    /**
     * Shows alert dialog to indicate that edit service has no network connection
     *
     * @param context Actual {@link Context} to show alert dialog in
     */
    public static void showNoNetworkAlert(Context context) {
        // NoNetworkAlertDialog inflates its own layout and overrides setMessage to write into that
        // layout's text view.
        final AlertDialog alertDialog = new NoNetworkAlertDialog(context);
        alertDialog.setTitle(R.string.error_no_network_edit_title);
        alertDialog.setMessage(context.getString(R.string.error_no_network_edit_extended));
        // The positive button only dismisses the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new OkClickListener());
        alertDialog.show();
    }

    public static Dialog createEditInProgressDialog(Context context) {
        // A positive button with a null listener still closes the dialog when clicked.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.restore_in_progress_title)
                .setMessage(context.getString(R.string.restore_in_progress_message, context.getString(R.string.edit)))
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    public static Dialog createSetAsInProgressDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.restore_in_progress_title)
                .setMessage(context.getString(R.string.restore_in_progress_message, context.getString(R.string.set_picture_as)))
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    public static Dialog createShareInProgressDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.restore_in_progress_title)
                .setMessage(context.getString(R.string.restore_in_progress_message, context.getString(R.string.share)))
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    public static Dialog createDeleteDialog(Context context,
                                            Collection deletionCandidates,
                                            DeleteDialogCallback callback) {
        // Stays null for a null or empty collection; DeleteDialogController checks for that before
        // calling.
        AlertDialog alertDialog = null;
        if (deletionCandidates != null && !deletionCandidates.isEmpty()) {
            final int titleResId;
            final int messageResId;
            final int actionResId;
            // With one candidate, MediaDeleter supplies the title and message for that snapshot.
            // The button reads delete everywhere only when the repository finds the item and its
            // isNextbit() returns true.
            if (deletionCandidates.size() == 1) {
                // Elements must be MediaSnapshot; any other type throws ClassCastException.
                MediaSnapshot snapshot = (MediaSnapshot) deletionCandidates.iterator().next();
                titleResId = MediaDeleter.getDeleteTitle(snapshot);
                messageResId = MediaDeleter.getDeleteMessage(snapshot);
                final MediaItem item = GalleryApplication.getComponent().getModel().getItem(snapshot);
                if (null != item && item.isNextbit()) {
                    actionResId = R.string.delete_everywhere;
                } else {
                    actionResId = R.string.delete;
                }
            } else {
                titleResId = R.string.delete_files;
                // With several candidates, the button label follows the message MediaDeleter
                // picks: the everywhere message gives the delete-everywhere action, and any other
                // gives plain delete.
                messageResId = MediaDeleter.getDeleteMessageForAll(deletionCandidates);
                actionResId = messageResId == R.string.delete_files_message_everywhere ?
                        R.string.delete_everywhere : R.string.delete;
            }

            // The same action id also goes to the confirm listener, which uses it to decide
            // whether to log the deleted names.
            alertDialog = new AlertDialog.Builder(context)
                    .setTitle(titleResId)
                    .setMessage(messageResId)
                    .setNegativeButton(R.string.cancel, new DeleteCancelClickListener(context, callback))
                    .setPositiveButton(actionResId,
                            new DeleteConfirmListener(actionResId, deletionCandidates, context, callback))
                    .create();
        }
        return alertDialog;
    }
}
