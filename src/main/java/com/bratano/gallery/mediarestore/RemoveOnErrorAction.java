/*
 * Error-path counterpart of RemoveOnCompleteAction. The Throwable is ignored and the media is
 * removed from restoringMedias, so a failed restore no longer makes isRestoring return true.
 */
package com.bratano.gallery.mediarestore;

import com.bratano.gallery.model.MediaItem;

import rx.functions.Action1;

class RemoveOnErrorAction implements Action1 {

    final TrackingMediaRestorer restorer;
    final MediaItem media;

    RemoveOnErrorAction(TrackingMediaRestorer restorer, MediaItem media) {
        this.restorer = restorer;
        this.media = media;
    }

    @Override
    public void call(Object o) {
        removeOnError((Throwable) o);
    }

    public void removeOnError(Throwable throwable) {
        restorer.restoringMedias.remove(media);
    }
}
