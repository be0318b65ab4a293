package com.bratano.gallery.albumdetail;

import android.support.design.widget.Snackbar;

/**
 * Releases one pending delete when a delete or delete error snackbar closes.
 */
class UndoDeleteCallback extends Snackbar.Callback {
    final DeleteCallback parent;

    UndoDeleteCallback(DeleteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        // Each snackbar callback releases one pending delete, and the overlay hides once none
        // remain.
        // A failed delete also releases its pending count so the overlay doesn't stay up.
        parent.pendingDeletes--;
        if (parent.pendingDeletes == 0) {
            AlbumDetailActivity.fadeOut(parent.activity.navigationOverlay);
        }
    }
}
