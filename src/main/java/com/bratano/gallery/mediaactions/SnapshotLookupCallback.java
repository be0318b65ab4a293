/*
 * Turns the end of a restore into the restored item. On completion it searches the repository's
 * snapshot list for the id of the item being restored, emits that snapshot's current item to the
 * outer subscriber, and completes it. If no id matches, the outer subscriber gets
 * CouldNotRestoreAllFiles, and restore errors pass through unchanged.
 */
package com.bratano.gallery.mediaactions;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.mediarestore.CouldNotRestoreAllFiles;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.Collection;

import rx.Subscriber;

class SnapshotLookupCallback extends LoggingSubscriber<MediaItem> {
    final RestoreSubscribeAction parent;
    final Subscriber subscriber;

    SnapshotLookupCallback(RestoreSubscribeAction parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    /**
     * This class does not handle onNext itself, so the lookup runs only after the restore has
     * completed, and the first matching snapshot wins.
     */
    @Override
    public void onCompleted() {
        MediaRepository repository = GalleryApplication.getModel();
        Collection<MediaSnapshot> snapshots = repository.getSnapshotList();
        for (MediaSnapshot snapshot : snapshots) {
            if (snapshot.getId() == parent.media.getId()) {
                //the implied contract is we call with a MediaItem
                MediaItem restoredItem = repository.getItem(snapshot);
                subscriber.onNext(restoredItem);
                subscriber.onCompleted();
                return;
            }
        }

        subscriber.onError(new CouldNotRestoreAllFiles());
    }

    @Override
    public void onError(Throwable e) {
        subscriber.onError(e);
    }
}
