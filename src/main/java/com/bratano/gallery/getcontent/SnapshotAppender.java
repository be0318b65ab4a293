package com.bratano.gallery.getcontent;

import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.LoggingSubscriber;

/**
 * Append the {@link com.bratano.gallery.model.MediaSnapshot} to the given bucket.
 */
class SnapshotAppender extends LoggingSubscriber<MediaSnapshot> {

    final MainActivityGetContent activity;
    final MediaBucket collection;

    SnapshotAppender(MainActivityGetContent activity, MediaBucket collection){
        this.activity = activity;
        this.collection = collection;
    }

    @Override public void onNext(MediaSnapshot media) {
        // Adds to the filtered copy; toAlbumList checks its count afterwards to drop empty
        // buckets.
        collection.addMedia(media);
    }
}
