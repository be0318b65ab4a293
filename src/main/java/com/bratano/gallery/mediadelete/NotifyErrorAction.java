/*
 * Is subscribed to an empty Observable on the listener's scheduler, so its completion runs
 * listener.onError on that thread. deleter.listener is read at that moment, not when the error was
 * posted.
 */
package com.bratano.gallery.mediadelete;

import com.bratano.gallery.util.LoggingSubscriber;

class NotifyErrorAction extends LoggingSubscriber {

    final MediaDeleter deleter;
    final MediaDeleteException error;

    NotifyErrorAction(MediaDeleter deleter, MediaDeleteException error) {
        this.deleter = deleter;
        this.error = error;
    }

    @Override
    public void onCompleted() {
        this.deleter.listener.onError(error);
    }
}
