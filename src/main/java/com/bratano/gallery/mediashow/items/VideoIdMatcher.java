/*
 * Rx function that answers, for each DataSourceEvent, whether the event's snapshot equals the
 * snapshot held by the video item, returning the result as a Boolean.
 */
package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.model.dataSource.event.DataSourceEvent;

class VideoIdMatcher implements rx.functions.Func1 {

    final ItemVideo video;

    VideoIdMatcher(ItemVideo video) {
        this.video = video;
    }

    @Override
    public Object call(Object o) {
        return matchesVideoId((DataSourceEvent) o);
    }

    public Boolean matchesVideoId(DataSourceEvent event) {
        return event.getSnapshot().equals(video.snapshot);
    }
}
