/*
 * Stream predicate that keeps only items contained in the given collection, going by MediaItem
 * equality; it is the last filter in loadSkippedMedia.
 */
package com.bratano.gallery.share;

import com.bratano.gallery.model.MediaItem;

import java.util.Collection;

import rx.functions.Func1;

final class SelectionFilter implements Func1<MediaItem, Boolean> {
    final Collection<MediaItem> selected;

    SelectionFilter(Collection<MediaItem> selected) {
        this.selected = selected;
    }

    @Override
    public Boolean call(MediaItem item) {
        return selected.contains(item);
    }
}
