package com.bratano.gallery.mediarestore;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import rx.Observable;

public class MediaRestorer {
    final MediaRepository repository;
    /**
     * Controls both the early stop in restoreEach and the cancelling of unfinished restores in
     * CleanupAction.
     */
    boolean cleanupEnabled = true;

    public MediaRestorer(MediaRepository repository) {
        this.repository = repository;
    }

    public Observable restore(final MediaItem media) {
        return restoreAll(Collections.singleton(media));
    }

    public Observable restoreAll(final Collection medias) {

        // Preconditions
        if (medias == null || medias.size() == 0) {
            return Observable.error(new IllegalStateException());
        }

        // The copy fixes the item set; its size is the completion target.
        final ArrayList subjectMedias = new ArrayList<>(medias);
        // IDs of medias whose restore has not finished yet
        final ArrayList unfinishedIds = new ArrayList<>();

        // Both share the unfinished-id list.
        return Observable.create(new RestoreAllSubscribe(this, subjectMedias, unfinishedIds))
                .doOnUnsubscribe(new CleanupAction(this, unfinishedIds));
    }
}
