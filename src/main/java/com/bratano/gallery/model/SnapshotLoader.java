package com.bratano.gallery.model;

import java.util.Collection;

import rx.Observable;

/**
 * Loads one snapshot or a collection of them; both methods return the same rx type.
 */
public interface SnapshotLoader {

    Observable loadSnapshot(MediaSnapshot snapshot);

    Observable loadSnapshots(Collection<? extends MediaSnapshot> media);

}
