/*
 * Reports the result of a confirmed delete to the presenter's delete view. Completion passes the
 * same collection that was confirmed to onDeleted, and an error goes to showError instead.
 */
package com.bratano.gallery.mediaactions;

import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.Collection;

class DeleteCallback extends LoggingSubscriber<MediaSnapshot> {
    final MediaPresenterImpl presenter;
    final Collection<MediaSnapshot> collection;

    DeleteCallback(MediaPresenterImpl presenter, Collection<MediaSnapshot> collection) {
        this.presenter = presenter;
        this.collection = collection;
    }

    @Override
    public void onCompleted() {
        presenter.deleteView.onDeleted(collection);
    }

    @Override
    public void onError(Throwable e) {
        presenter.deleteView.showError(e);
    }
}
