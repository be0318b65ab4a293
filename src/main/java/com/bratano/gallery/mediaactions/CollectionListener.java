package com.bratano.gallery.mediaactions;

import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;

/**
 * Called only from shareAll, with a non-null, non-empty collection.
 */
public interface CollectionListener {
    void onShare(Collection<MediaSnapshot> snapshots);
}
