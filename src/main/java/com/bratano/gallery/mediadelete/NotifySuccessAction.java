/*
 * Completes on the listener's scheduler after notifySuccess posts an empty Observable, then passes
 * the deleted snapshots to listener.onDeleted on that thread.
 */
package com.bratano.gallery.mediadelete;

import com.bratano.gallery.util.LoggingSubscriber;

import java.util.Collection;

class NotifySuccessAction extends LoggingSubscriber {

    final MediaDeleter deleter;
    final Collection deleted;

    NotifySuccessAction(MediaDeleter deleter, Collection deleted) {
        this.deleter = deleter;
        this.deleted = deleted;
    }

    @Override
    public void onCompleted() {
        deleter.listener.onDeleted(deleted);
    }
}
