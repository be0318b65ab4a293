package com.bratano.gallery.model;

import java.util.Set;

/**
 * Fields are fixed at construction. The merge thread reads all three once per request.
 */
class MergeRequest {

    final BucketCollection first;
    final BucketCollection second;
    final Set<MediaSnapshot> ignored;

    MergeRequest(BucketCollection first, BucketCollection second, Set<MediaSnapshot> ignored) {
        this.first = first;
        this.second = second;
        this.ignored = ignored;
    }

}
