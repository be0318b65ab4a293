/*
 * Subscribed to each subject put into a PublishersMap. When the subject completes or fails, it
 * removes that key and passes whether it ended in error.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.gallery.util.LoggingSubscriber;

class PublisherRemovalCallback extends LoggingSubscriber<Void> {

    final PublishersMap map;
    final Object key;

    PublisherRemovalCallback(PublishersMap map, Object key) {
        this.map = map;
        this.key = key;
    }

    @Override
    public void onCompleted() {
        map.remove(key, false);
    }

    @Override
    public void onError(Throwable t) {
        map.remove(key, true);
    }
}
