/*
 * Subscriber that adds each snapshot it receives to one bucket. MainActivityGetContent uses it to
 * fill a filtered copy of each album, and the bucket's count afterwards decides whether the album
 * is shown.
 */
package com.bratano.gallery.getcontent;

import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.LoggingSubscriber;

/**
 * Append the {@link com.bratano.gallery.model.MediaSnapshot} to the given bucket.
 */
class SnapshotAppender extends LoggingSubscriber<MediaSnapshot> {

    final MainActivityGetContent activity;
    final MediaBucket bucket;

    SnapshotAppender(MainActivityGetContent activity, MediaBucket bucket){
        this.activity = activity;
        this.bucket = bucket;
    }

    @Override public void onNext(MediaSnapshot media) {
        bucket.addMedia(media);
    }
}
