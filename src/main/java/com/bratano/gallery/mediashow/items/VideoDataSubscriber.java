/*
 * Rx subscriber that casts each emitted item to DataSourceEvent and hands it to the video item's
 * handleDataEvent; anything else that is emitted fails the cast with a ClassCastException.
 */
package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.model.dataSource.event.DataSourceEvent;
import com.bratano.gallery.util.LoggingSubscriber;

class VideoDataSubscriber extends LoggingSubscriber {

    VideoDataSubscriber(ItemVideo video) {
        this.video = video;
    }

    final ItemVideo video;

    @Override
    public void onNext(Object o) {
        handleData((DataSourceEvent) o);
    }

    public void handleData(DataSourceEvent dataEvent) {
        video.handleDataEvent(dataEvent);
    }
}
