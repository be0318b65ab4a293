/*
 * Forwards each data update event it receives to the repository's change handler queue; the other
 * subscriber callbacks come from LoggingSubscriber.
 */
package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.model.dataSource.event.DataUpdateEvent;
import com.bratano.gallery.util.LoggingSubscriber;

class ChangeEventForwarder extends LoggingSubscriber<DataUpdateEvent> {

    final MediaStoreRepository repository;

    ChangeEventForwarder(MediaStoreRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onNext(DataUpdateEvent event) {
        repository.changeHandler.enqueue(event);
    }
}
