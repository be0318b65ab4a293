/*
 * Receives the snapshot collection emitted after MediaDeleter's one-second delay and passes it to
 * the repository's onItemsRemoved. This pairs with the onItemsAdded call that DeleteOnSubscribe
 * makes before deleting.
 */
package com.bratano.gallery.mediadelete;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.Collection;

class StopIgnoringAction extends LoggingSubscriber {

    final MediaDeleter deleter;

    StopIgnoringAction(MediaDeleter deleter) {
        this.deleter = deleter;
    }

    @Override
    public void onNext(Object o) {
        stopIgnoring((Collection) o);
    }

    public void stopIgnoring(Collection snapshots) {
        Log2.debug(MediaDeleter.TAG, "Stop ignoring snapshots: " + snapshots);
        deleter.repository.onItemsRemoved(snapshots);
    }
}
