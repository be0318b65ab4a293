package com.bratano.gallery.model;

import java.util.Collection;

/**
 * Loads one snapshot or a collection of them; both methods return the same rx type.
 */
public interface SnapshotLoader {

    rx.a_2 loadSnapshot(MediaSnapshot snapshot);

    rx.a_2 loadSnapshots(Collection<MediaSnapshot> media);

}
