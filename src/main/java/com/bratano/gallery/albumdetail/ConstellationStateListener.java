/*
 * For each data source event, refreshes the bound AlbumImageView's state and reloads its thumbnail
 * when the event concerns the snapshot it currently shows. Events for other snapshots, or arriving
 * while no snapshot is bound, are ignored.
 */
package com.bratano.gallery.albumdetail;

import com.bratano.gallery.model.dataSource.event.DataSourceEvent;
import com.bratano.gallery.util.LoggingSubscriber;

class ConstellationStateListener extends LoggingSubscriber {
    final AlbumImageView view;

    ConstellationStateListener(AlbumImageView view) {
        this.view = view;
    }

    @Override
    public void onNext(Object update) {
        // Every update is cast to DataSourceEvent; other types fail the cast.
        onConstellationUpdate((DataSourceEvent) update);
    }

    /** Refreshes the view when a data source event concerns its snapshot. */
    public void onConstellationUpdate(final DataSourceEvent event) {
        if (view.snapshot != null && view.snapshot.equals(event.getSnapshot())) {
            view.setConstellationState(view.snapshot);
            view.loadThumbnail(view.snapshot);
        }
    }
}
