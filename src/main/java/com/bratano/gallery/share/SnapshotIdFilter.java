/*
 * Stream predicate that passes a snapshot only when its id is in the list; each check is a linear
 * scan of the ArrayList.
 */
package com.bratano.gallery.share;

import com.bratano.gallery.model.MediaSnapshot;

import java.util.ArrayList;

import rx.functions.Func1;

final class SnapshotIdFilter implements Func1<MediaSnapshot, Boolean> {
    final ArrayList<Long> ids;

    SnapshotIdFilter(ArrayList<Long> ids) {
        this.ids = ids;
    }

    @Override
    public Boolean call(MediaSnapshot snapshot) {
        return ids.contains(snapshot.getId());
    }
}
