/*
 * Deletes one snapshot through the services client when subscribed and maps the call result to Rx
 * events. A null result or status fails with NullDeleteResultException. Success emits
 * DeleteResult.ofDeleted for the snapshot and completes. Any other status becomes a
 * MediaDeleteException named by its ErrorCode.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediadelete.MediaDeleteException;
import com.bratano.gallery.model.DeleteResult;
import com.bratano.gallery.model.ErrorCode;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.NullDeleteResultException;
import com.bratano.services.CallResult;
import com.bratano.services.ResourceServiceCalls;
import com.bratano.services.Status;

import rx.Observable;
import rx.Subscriber;

/**
 * The delete call is awaited on whichever thread subscribes. Each subscription issues its own
 * call.
 */
class DeleteAction implements Observable.OnSubscribe<DeleteResult> {

    final CloudDataSourceImpl owner;
    final MediaSnapshot snapshot;

    DeleteAction(CloudDataSourceImpl owner, MediaSnapshot snapshot) {
        this.owner = owner;
        this.snapshot = snapshot;
    }

    @Override
    public void call(Subscriber<? super DeleteResult> subscriber) {
        performDelete(subscriber);
    }

    public void performDelete(Subscriber<? super DeleteResult> subscriber) {
        CallResult result =
                ResourceServiceCalls.deleteResource(owner.connection.getServiceClient(), snapshot.getId()).execute();
        // This check comes before the status is read, which the success branch below relies on.
        if (result == null || result.getStatus() == null) {
            Log2.debug(CloudDataSourceImpl.TAG, "StorageResourceApi.deleteEverywhere() returned null for " + snapshot);
            subscriber.onError(new NullDeleteResultException(null));
            return;
        }

        Status status = result.getStatus();
        if (status.isSuccess()) {
            Log2.debug(CloudDataSourceImpl.TAG, "StorageResourceApi.deleteEverywhere() returned SUCCESS for " + snapshot);
            // One DeleteResult is emitted and then completion follows. No value is emitted on any
            // failure path.
            subscriber.onNext(DeleteResult.ofDeleted(snapshot));
            subscriber.onCompleted();
        }
        else {
            // Codes that ErrorCode.fromCode does not recognise come back as null and fall back to
            // InternalError, so an ErrorCode is always reported.
            ErrorCode errorCode = ErrorCode.fromCode(status.getCode());
            if (errorCode == null) {
                errorCode = ErrorCode.InternalError;
            }
            Log2.debug(CloudDataSourceImpl.TAG, "StorageResourceApi.deleteEverywhere() returned error: " +
                    errorCode + " for " + snapshot);
            subscriber.onError(new MediaDeleteException(errorCode.toString()));
        }
    }
}
