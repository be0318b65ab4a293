/*
 * Orders buckets with the camera bucket first and the rest by their first media's timestamp,
 * newest first.
 */
package com.bratano.gallery.main;

import com.bratano.gallery.model.MediaBucket;

import java.util.Comparator;

/**
 * Sorts buckets placing camera bucket first, then sorting by date descending
 */
final class MediaDateComparator implements Comparator<MediaBucket> {
    @Override
    public int compare(MediaBucket a, MediaBucket b) {
        return compareByDate(a, b);
    }

    public int compareByDate(MediaBucket a, MediaBucket b) {
        if (a.getBucketId() == MediaBucket.cameraBucketId) {
            return -1;
        } else if (b.getBucketId() == MediaBucket.cameraBucketId) {
            return 1;
        }

        // A bucket without first media counts as timestamp 0, so it sorts after any positive
        // timestamp; for example, timestamps 200, none and 500 sort as 500, 200, none.
        long aTimestamp = a.getFirstMedia() != null ? a.getFirstMedia().getTimestamp() : 0;
        long bTimestamp = b.getFirstMedia() != null ? b.getFirstMedia().getTimestamp() : 0;
        return Long.compare(bTimestamp, aTimestamp); // descending order
    }
}
