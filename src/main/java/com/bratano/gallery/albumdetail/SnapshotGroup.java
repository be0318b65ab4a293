/*
 * A date group that is both a list item (its header) and the list of its snapshots, tracking the
 * earliest timestamp that BY_TIME_DESC sorts on.
 */
package com.bratano.gallery.albumdetail;

import com.bratano.gallery.model.MediaSnapshot;

import java.util.ArrayList;
import java.util.Comparator;

public class SnapshotGroup extends ArrayList<MediaSnapshot> implements ListItem {

    public static final Comparator BY_TIME_DESC = new GroupTimeComparator();

    public final String label;
    long earliestTime;

    public SnapshotGroup(String label) {
        this.label = label;
    }

    @Override
    public boolean add(MediaSnapshot snapshot) {
        // Zero marks earliestTime as unset, so a snapshot with timestamp 0 is replaced by the next
        // snapshot added.
        if (snapshot.getTimestamp() < earliestTime || earliestTime == 0) {
            earliestTime = snapshot.getTimestamp();
        }
        return super.add(snapshot);
    }

    public String toString() {
        return "Group[" + label + "]";
    }
}
