/*
 * Event announcing that the media item behind a snapshot is no longer returned by the store.
 */
package com.bratano.gallery.model.dataSource.event;

import com.bratano.gallery.model.MediaSnapshot;

public class ElementRemovedEvent extends DataSourceEvent {
    public ElementRemovedEvent(MediaSnapshot snapshot) {
        super(snapshot);
    }
}
