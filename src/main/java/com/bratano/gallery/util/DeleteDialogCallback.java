/*
 * Receives the outcome of the delete dialog: either the confirmed items or the cancellation.
 */
package com.bratano.gallery.util;

import android.content.DialogInterface;

import java.util.Collection;

public interface DeleteDialogCallback {
    void onDeleteConfirmed(DialogInterface dialog, Collection items);
    void onDeleteCancelled(DialogInterface dialog);
}
