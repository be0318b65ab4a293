package com.bratano.gallery.mediaactions;

import com.bratano.gallery.model.MediaSnapshot;

/**
 * Receives the snapshot given to showDetails. It is never called with null.
 */
public interface SnapshotListener {
    void onSnapshotSelected(MediaSnapshot snapshot);
}
