/*
 * Shows at most one delete confirmation dialog at a time and carries its shown state across a
 * saved instance. showDeleteDialog sets deleteDialogShowing, and the cancel and dismiss listeners
 * clear it. saveDialogState stores the flag. restoreDialogState reopens the dialog with the host's
 * current context, selection and callback.
 */
package com.bratano.gallery.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.Collection;

public class DeleteDialogController {

    private final DeleteDialogHost host;

    /**
     * Package-private so that the cancel and dismiss listeners in this package can reset it.
     */
    boolean deleteDialogShowing;

    public boolean isDeleteDialogShowing() {
        return deleteDialogShowing;
    }

    public DeleteDialogController(DeleteDialogHost host) {
        this.host = host;
    }

    public void showDeleteDialog(Context context,
                                 Collection selectedItems,
                                 DeleteDialogCallback deleteCallback) {
        // A null or empty selection shows nothing, and a call made while a dialog is already
        // showing is ignored.
        if (!deleteDialogShowing && selectedItems != null && !selectedItems.isEmpty()) {
            final Dialog dialog = DialogFactory.createDeleteDialog(context, selectedItems, deleteCallback);
            dialog.setOnCancelListener(new DeleteDialogCancelListener(DeleteDialogController.this, deleteCallback));
            dialog.setOnDismissListener(new DeleteDialogDismissListener(DeleteDialogController.this));
            deleteDialogShowing = true;
            dialog.show();
        }
    }

    /**
     * Only the flag is saved; the items are fetched again from the host on restore.
     */
    public void saveDialogState(Bundle outState) {
        if (outState != null)
            outState.putBoolean("KEY_SHOW_DELETE_DIALOG", deleteDialogShowing);
    }

    public void restoreDialogState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("KEY_SHOW_DELETE_DIALOG", false)) {
            // The selection is read again from the host, so if it is empty after a restore, no
            // dialog appears.
            showDeleteDialog(host.getContext(), host.getSelectedItems(), host.getCallback());
        }
    }
}
