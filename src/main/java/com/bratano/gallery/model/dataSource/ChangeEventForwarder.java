package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.model.dataSource.events.MediaSource;
import com.bratano.gallery.util.LoggingSubscriber;

/**
 * Hands each change event to the repository's update thread queue.
 */
class ChangeEventForwarder extends LoggingSubscriber<MediaSource> {

    final MediaStoreRepository repository;

    ChangeEventForwarder(MediaStoreRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onNext(MediaSource mediaSource) {
        repository.changeHandler.enqueue(mediaSource);
    }
}
