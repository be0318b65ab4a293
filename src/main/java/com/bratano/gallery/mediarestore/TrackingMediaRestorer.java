/*
 * Extends MediaRestorer to record which single-media restores are running, so isRestoring can
 * answer for a media item. Only restore(MediaItem) adds to the set; restoreAll calls are not
 * tracked.
 */
package com.bratano.gallery.mediarestore;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;

public class TrackingMediaRestorer extends MediaRestorer {

    /**
     * A plain HashSet, so membership depends on MediaItem's equals and hashCode.
     */
    final Set restoringMedias = new HashSet<>();

    public TrackingMediaRestorer(MediaRepository repository) {
        super(repository);
    }

    @Override
    public Observable restore(MediaItem media) {
        // Added before the restore starts; completion, error or unsubscription removes it again.
        restoringMedias.add(media);
        return super.restore(media)
                .doOnCompleted(new RemoveOnCompleteAction(this, media))
                .doOnError(new RemoveOnErrorAction(this, media))
                .doOnUnsubscribe(new RemoveOnCompleteAction(this, media));
    }

    public boolean isRestoring(MediaItem mediaItem) {
        return restoringMedias.contains(mediaItem);
    }
}
