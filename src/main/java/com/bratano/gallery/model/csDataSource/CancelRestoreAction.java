/*
 * When subscribed, issues ResourceServiceCalls.registerResource for the item id through the
 * owner's client. It waits for that call with execute() on the subscribing thread and turns the
 * returned status into Rx events.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.services.ResourceServiceCalls;
import com.bratano.services.Status;

import rx.Observable;
import rx.Subscriber;

class CancelRestoreAction implements Observable.OnSubscribe<Void> {

    final CloudDataSourceImpl owner;
    final long itemId;

    CancelRestoreAction(CloudDataSourceImpl owner, long itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        performCancel(subscriber);
    }

    public void performCancel(Subscriber<? super Void> subscriber) {
        Status status =
                ResourceServiceCalls.registerResource(owner.connection.getServiceClient(), itemId).execute().getStatus();
        // A successful status completes. Any other status becomes an Exception carrying its code
        // and message.
        if (status.isSuccess()) {
            // The null value gives waiting subscribers one item before completion, since Void
            // carries nothing.
            subscriber.onNext(null);
            subscriber.onCompleted();
        }
        else {
            subscriber.onError(new Exception("Status(" + status.getCode() + "): " + status.getMessage()));
        }
    }
}
