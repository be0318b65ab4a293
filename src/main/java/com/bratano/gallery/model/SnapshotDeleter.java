package com.bratano.gallery.model;

import java.util.Collection;

import rx.Observable;

/**
 * Deletes one snapshot or a collection of them; both methods return the same rx type.
 */
public interface SnapshotDeleter {

    Observable deleteSnapshot(MediaSnapshot snapshot);

    Observable deleteSnapshots(Collection<? extends MediaSnapshot> media);

}
