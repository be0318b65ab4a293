package com.bratano.gallery.model.dataSource.event;

import com.bratano.gallery.model.MediaSnapshot;

/**
 * A change to one snapshot of the data source.
 */
public class DataSourceEvent {
    private final MediaSnapshot snapshot;

    public DataSourceEvent(MediaSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public MediaSnapshot getSnapshot() {
        return snapshot;
    }
}
