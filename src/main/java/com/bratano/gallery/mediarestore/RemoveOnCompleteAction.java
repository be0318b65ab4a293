/*
 * Removes one media from TrackingMediaRestorer's in-progress set. It is used for both completion
 * and unsubscription, so the removal can run twice, which a HashSet tolerates.
 */
package com.bratano.gallery.mediarestore;

import com.bratano.gallery.model.MediaItem;

import rx.functions.Action0;

class RemoveOnCompleteAction implements Action0 {

    final TrackingMediaRestorer restorer;
    final MediaItem media;

    RemoveOnCompleteAction(TrackingMediaRestorer restorer, MediaItem media) {
        this.restorer = restorer;
        this.media = media;
    }

    @Override
    public void call() {
        restorer.restoringMedias.remove(media);
    }
}
