package com.bratano.gallery.mediarestore;

import java.util.ArrayList;

import rx.functions.Action0;

class CleanupAction implements Action0 {

    final MediaRestorer restorer;
    final ArrayList unfinishedIds;

    CleanupAction(MediaRestorer restorer, ArrayList unfinishedIds) {
        this.restorer = restorer;
        this.unfinishedIds = unfinishedIds;
    }

    @Override
    public void call() {
        // Cancels the restore (and so its local copy) only for ids whose restore never finished,
        // and only while cleanup is enabled.
        if (restorer.cleanupEnabled) {
            for (final Long id : (ArrayList<Long>) unfinishedIds) {
                restorer.repository.cancelRestore(id);
            }
        }
    }
}
