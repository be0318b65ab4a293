package com.bratano.gallery.albumdetail;

import android.support.design.widget.Snackbar;

/**
 * 삭제 에러가 났을 때,
 */
class DeleteErrorUndoCallback extends Snackbar.Callback {
    final DeleteCallback parent;

    DeleteErrorUndoCallback(DeleteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        // A failed delete also releases its pending count so the overlay doesn't stay up.
        parent.pendingDeletes--;
        if (parent.pendingDeletes == 0) {
            AlbumDetailActivity.fadeOut(parent.activity.navigationOverlay);
        }
    }
}
