/*
 * Subscriber that passes each DataSourceEvent to the ItemImage's onMediaResult; errors and
 * completion are left to LoggingSubscriber.
 */
package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.model.dataSource.event.DataSourceEvent;
import com.bratano.gallery.util.LoggingSubscriber;

class SnapshotSubscriber extends LoggingSubscriber<DataSourceEvent> {
    final ItemImage image;

    SnapshotSubscriber(ItemImage image) {
        this.image = image;
    }

    @Override
    public void onNext(DataSourceEvent mediaEvent) {
        image.onMediaResult(mediaEvent);
    }

}
