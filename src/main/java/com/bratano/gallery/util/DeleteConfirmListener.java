/*
 * Handles the delete dialog's positive button. When the action is the delete-everywhere one, it
 * logs the names of the items first. It then hands the callback a copy of the items. DialogFactory
 * builds it with the same action resource it uses for the button label.
 */
package com.bratano.gallery.util;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final int confirmAction;

    final Collection items;

    final Context context;

    final DeleteDialogCallback callback;

    DeleteConfirmListener(int confirmAction, Collection items, Context context, DeleteDialogCallback callback) {
        this.confirmAction = confirmAction;
        this.items = items;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Compares against the resource id chosen for the button label, so the names are logged
        // only under the delete-everywhere label.
        if (confirmAction == R.string.delete_everywhere) {
            final List mediaItemNames = new ArrayList();
            for (final Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                // Each item is cast to MediaSnapshot; an element of another type throws
                // ClassCastException.
                final MediaSnapshot mediaSnapshot = (MediaSnapshot) iterator.next();
                mediaItemNames.add(mediaSnapshot.toString());
            }
            GalleryApplication.logFormattedMessage(context, "delete_everywhere", "deleted", mediaItemNames);
        }
        if (callback != null)
            callback.onDeleteConfirmed(dialog, new ArrayList(items));
    }
}
