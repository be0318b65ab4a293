/*
 * Supplies what DeleteDialogController needs to reopen the delete dialog after a state restore.
 */
package com.bratano.gallery.util;

import android.content.Context;

import java.util.Collection;

public interface DeleteDialogHost {
    Context getContext();

    Collection getSelectedItems();

    DeleteDialogCallback getCallback();
}
