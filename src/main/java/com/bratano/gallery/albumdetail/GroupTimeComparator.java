package com.bratano.gallery.albumdetail;

import java.util.Comparator;

/**
 * Raw comparator; anything that is not a SnapshotGroup throws ClassCastException.
 */
final class GroupTimeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTime((SnapshotGroup)lhs, (SnapshotGroup)rhs);
    }

    /** Orders groups by their earliest timestamp, newest groups first. */
    public int compareTime(SnapshotGroup left, SnapshotGroup right) {
        // Long.compare returns -1, 0 or 1, so negating it cannot overflow.
        return Long.compare(left.earliestTime, right.earliestTime) * -1;
    }
}
