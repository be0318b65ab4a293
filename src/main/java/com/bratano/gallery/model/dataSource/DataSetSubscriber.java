/*
 * Forwards each bucket collection produced by a reload to the update handler's output observer,
 * and replaces an error with an empty collection, so downstream gets an empty data set instead of
 * an error.
 */
package com.bratano.gallery.model.dataSource;

import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.util.LoggingSubscriber;

class DataSetSubscriber extends LoggingSubscriber<BucketCollection> {
    final UpdateHandler updater;

    DataSetSubscriber(UpdateHandler updater) {
        this.updater = updater;
    }

    @Override
    public void onError(Throwable e) {
        updater.output.onNext(new BucketCollection());
    }

    @Override
    public void onNext(BucketCollection bucketCollection) {
        updater.output.onNext(bucketCollection);
    }
}
