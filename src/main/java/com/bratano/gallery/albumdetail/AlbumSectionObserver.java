/*
 * Takes each BucketCollection emitted by an Rx stream and hands it to the activity, which builds a
 * media list with loadMedia and then applies it with handleMediaList.
 */
package com.bratano.gallery.albumdetail;

import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.util.LoggingSubscriber;

class AlbumSectionObserver extends LoggingSubscriber {
    final AlbumDetailActivity activity;

    AlbumSectionObserver(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        // A value that isn't a BucketCollection makes this cast throw ClassCastException.
        onSectionLoaded(((BucketCollection) value));
    }

    public void onSectionLoaded(BucketCollection sectionCollection) {
        activity.handleMediaList(activity.loadMedia(sectionCollection));
    }
}
