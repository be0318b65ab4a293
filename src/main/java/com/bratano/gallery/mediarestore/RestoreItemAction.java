/*
 * Handles one remote media's restore stream for RestoreAllSubscribe. Each TimeRange becomes a
 * RestoreSuccess, and an error becomes a RestoreFailure plus a failures entry. Either ending
 * removes the id from unfinishedIds, so CleanupAction will not cancel it, and raises the shared
 * counter.
 */
package com.bratano.gallery.mediarestore;

import android.util.LongSparseArray;

import com.bratano.gallery.mediarestore.result.RestoreFailure;
import com.bratano.gallery.mediarestore.result.RestoreSuccess;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.RestoreFailedResultException;
import com.bratano.gallery.model.TimeRange;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscriber;

class RestoreItemAction extends LoggingSubscriber {

    final RestoreAllSubscribe owner;
    final MediaItem media;
    final AtomicInteger counter;
    final LongSparseArray failures;
    final Subscriber subscriber;

    RestoreItemAction(RestoreAllSubscribe owner, MediaItem media, AtomicInteger counter, LongSparseArray failures, Subscriber subscriber) {
        this.owner = owner;
        this.media = media;
        this.counter = counter;
        this.failures = failures;
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(Object o) {
        onRestoreResult((TimeRange) o);
    }

    @Override
    public void onCompleted() {
        // Boxing with Long.valueOf makes this remove the element equal to the id rather than
        // remove by index.
        owner.unfinishedIds.remove(Long.valueOf(media.getId()));
        if (counter.incrementAndGet() == owner.medias.size()) {
            if (failures.size() > 0) {
                subscriber.onError(new CouldNotRestoreAllFiles(false, this.failures));
            } else {
                subscriber.onCompleted();
            }
        }
    }

    public void onRestoreResult(TimeRange result) {
        // Notify the App that a Media has been restored
        subscriber.onNext(new RestoreSuccess(media, result));
    }

    @Override
    public void onError(Throwable error) {
        owner.unfinishedIds.remove(Long.valueOf(media.getId()));
        failures.put(media.getId(), error);
        subscriber.onNext(new RestoreFailure(media, error));
        if (counter.incrementAndGet() == owner.medias.size()) {
            // Recoverability comes only from the error of the last item to finish. If that error
            // is a RestoreFailedResultException whose result was canceled, the whole failure is
            // marked recoverable even when earlier failures were not; if the last item completes
            // instead, recoverable is false.
            boolean recoverable = false;
            if (error instanceof RestoreFailedResultException) {
                recoverable = ((RestoreFailedResultException) error).getResult().isCanceled();
            }
            subscriber.onError(new CouldNotRestoreAllFiles(recoverable, failures));
        }
    }
}
