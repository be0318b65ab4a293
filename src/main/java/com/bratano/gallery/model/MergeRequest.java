/*
 * Holds the inputs for one merge: two BucketCollections to combine and the snapshots to leave out.
 */
package com.bratano.gallery.model;

import java.util.Set;

class MergeRequest {

    final BucketCollection mediaStore;
    final BucketCollection nextbit;
    final Set<MediaSnapshot> ignored;

    MergeRequest(BucketCollection mediaStore, BucketCollection nextbit, Set<MediaSnapshot> ignored) {
        this.mediaStore = mediaStore;
        this.nextbit = nextbit;
        this.ignored = ignored;
    }

}
