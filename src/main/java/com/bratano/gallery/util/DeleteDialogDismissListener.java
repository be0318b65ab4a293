/*
 * Clears the controller's showing flag whenever the dialog goes away, whether through a button or
 * a cancel, so a later showDeleteDialog call can open a new one.
 */
package com.bratano.gallery.util;

import android.content.DialogInterface;

class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {

    final DeleteDialogController controller;

    DeleteDialogDismissListener(DeleteDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.deleteDialogShowing = false;
    }
}
