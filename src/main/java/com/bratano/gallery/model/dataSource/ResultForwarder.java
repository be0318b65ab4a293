/*
 * Passes each emitted bucket collection into the data source's snapshot subject, so subscribers of
 * that subject see each new result and never the upstream error.
 */
package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.util.LoggingSubscriber;

class ResultForwarder extends LoggingSubscriber<BucketCollection> {

    final MsDataSource repository;

    ResultForwarder(MsDataSource repository) {
        this.repository = repository;
    }

    @Override
    public void onNext(BucketCollection bucketCollection) {
        repository.snapshotSubject.onNext(bucketCollection);
    }

    @Override
    public void onError(Throwable e) {
        // publish an empty collection instead of the error
        repository.snapshotSubject.onNext(new BucketCollection());
    }
}
