/*
 * Handles a cancel of the delete dialog, such as a back press: it clears the controller's showing
 * flag and reports the cancellation.
 */
package com.bratano.gallery.util;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnCancelListener {

    final DeleteDialogController controller;

    final DeleteDialogCallback callback;

    DeleteDialogCancelListener(DeleteDialogController controller, DeleteDialogCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        controller.deleteDialogShowing = false;
        // Needs a non-null callback; a null one throws NullPointerException here.
        callback.onDeleteCancelled(dialog);
    }
}
