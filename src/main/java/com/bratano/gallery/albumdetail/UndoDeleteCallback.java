package com.bratano.gallery.albumdetail;

import android.support.design.widget.Snackbar;
import android.support.design.widget.bg;

class UndoDeleteCallback extends bg {
    final DeleteCallback parent;

    UndoDeleteCallback(DeleteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(Snackbar snackbar, int event) {
        // Each snackbar callback releases one pending delete, and the overlay hides once none
        // remain.
        parent.pendingDeletes--;
        if (parent.pendingDeletes == 0) {
            AlbumDetailActivity.hideOverlay(parent.activity.navigationOverlay);
        }
    }
}
