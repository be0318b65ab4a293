/*
 * Handles the delete dialog's negative button: it logs a cancel event and passes the dialog on to
 * the callback, if one was given.
 */
package com.bratano.gallery.util;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener {

    final Context context;

    final DeleteDialogCallback callback;

    DeleteCancelClickListener(Context context, DeleteDialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryApplication.logMessage(context, "delete_cancel");
        // With a null callback the event is still logged, and nothing else happens.
        if (callback != null)
            callback.onDeleteCancelled(dialog);
    }
}
