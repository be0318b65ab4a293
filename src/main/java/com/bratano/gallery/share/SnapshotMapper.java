/*
 * Converts each snapshot into its MediaItem through the MediaRepository; in loadSkippedMedia it
 * sits between the id filter and the selection filter.
 */
package com.bratano.gallery.share;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.model.MediaSnapshot;

import rx.functions.Func1;

final class SnapshotMapper implements Func1<MediaSnapshot, MediaItem> {
    final MediaRepository model;

    SnapshotMapper(MediaRepository model) {
        this.model = model;
    }

    @Override
    public MediaItem call(MediaSnapshot snapshot) {
        return model.getItem(snapshot);
    }
}
