package com.bratano.gallery.getcontent;

import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.List;

/**
 * Collects all snapshots that were accepted by the filter into the given list.
 */
class SnapshotListSubscriber extends LoggingSubscriber<MediaSnapshot>{

    final AlbumDetailActivityGetContent activity;
    /**
     * Caller-owned list that loadMedia returns after the stream ends.
     */
    final List snapshots;

    SnapshotListSubscriber(AlbumDetailActivityGetContent activity, List snapshots){
        this.activity = activity;
        this.snapshots = snapshots;
    }

    @Override public void onNext(MediaSnapshot snapshot) {
        // Appends in emission order; filtered-out snapshots never reach here.
        snapshots.add(snapshot);
    }
}
