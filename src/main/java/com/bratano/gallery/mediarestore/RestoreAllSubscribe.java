/*
 * Starts a restore for each media when the Observable from MediaRestorer.restoreAll is subscribed.
 * Non-local media are restored through the repository, each with its own RestoreItemAction, and
 * their ids are tracked in unfinishedIds. Local media emit RestoreSuccess at once. All paths share
 * one counter and one failure map, and whichever finish brings the counter up to the media count
 * ends the stream.
 */
package com.bratano.gallery.mediarestore;

import android.util.LongSparseArray;

import com.bratano.gallery.mediarestore.result.RestoreSuccess;
import com.bratano.gallery.model.EmptyTimeRange;
import com.bratano.gallery.model.MediaItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

class RestoreAllSubscribe implements Observable.OnSubscribe {

    final MediaRestorer restorer;
    final Collection medias;
    final ArrayList unfinishedIds;

    RestoreAllSubscribe(MediaRestorer restorer, Collection subjectMedias, ArrayList unfinishedIds) {
        this.restorer = restorer;
        this.medias = subjectMedias;
        this.unfinishedIds = unfinishedIds;
    }

    @Override
    public void call(Object o) {
        restoreEach((Subscriber) o);
    }

    public void restoreEach(Subscriber subscriber) {
        final LongSparseArray failures = new LongSparseArray<>(); // <ID, Throwable>
        final AtomicInteger counter = new AtomicInteger(0);

        for (final Object o : medias) {
            final MediaItem media = (MediaItem) o;
            // With cleanup disabled, every item is started regardless of isUnsubscribed().
            if (restorer.cleanupEnabled && subscriber.isUnsubscribed()) {
                break;
            }

            if (!media.isLocal()) {
                unfinishedIds.add(media.getId());
                restorer.repository.restore(media)
                        .subscribeOn(Schedulers.immediate())
                        .observeOn(Schedulers.immediate())
                        .subscribe(new RestoreItemAction(this, media, counter, failures, subscriber));
            }
            else {
                subscriber.onNext(new RestoreSuccess(media, EmptyTimeRange.getInstance()));
                // Local items count as finished immediately. With 3 local media, the third
                // increment reaches 3 and completes the stream, and the break leaves the loop.
                if (counter.incrementAndGet() == medias.size()) {
                    if (failures.size() > 0) {
                        // Carries the failures recorded so far and is never recoverable.
                        subscriber.onError(new CouldNotRestoreAllFiles(false, failures));
                    } else {
                        subscriber.onCompleted();
                    }
                    break;
                }
            }
        }
    }
}
