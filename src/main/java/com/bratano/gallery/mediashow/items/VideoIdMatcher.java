package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.model.dataSource.events.DataSourceEvent;

class VideoIdMatcher implements rx.b.g {

    final ItemVideo video;

    VideoIdMatcher(ItemVideo video) {
        this.video = video;
    }

    @Override
    public Object a(Object o) {
        return matchesVideoId((DataSourceEvent) o);
    }

    /**
     * Uses MediaSnapshot.equals, so source, bucket, type and timestamp must match as well as the
     * id.
     */
    public Boolean matchesVideoId(DataSourceEvent event) {
        return event.getSnapshot().equals(video.snapshot);
    }
}
