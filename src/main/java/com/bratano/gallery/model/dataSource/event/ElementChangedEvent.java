/*
 * Event carrying a snapshot whose item has changed, together with the freshly queried media item
 * that now belongs to it.
 */
package com.bratano.gallery.model.dataSource.event;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

public class ElementChangedEvent extends DataSourceEvent {
    private final MediaItem mediaItem;

    public ElementChangedEvent(MediaSnapshot snapshot, MediaItem mediaItem) {
        super(snapshot);
        this.mediaItem = mediaItem;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
