package com.bratano.gallery.model;

import java.util.Collection;

/**
 * Removals and additions arrive as separate batches of snapshots.
 */
public interface SnapshotChangeListener {

    void onItemsRemoved(Collection<MediaSnapshot> media);

    void onItemsAdded(Collection<MediaSnapshot> media);

}
