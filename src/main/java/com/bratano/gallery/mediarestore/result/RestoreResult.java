/*
 * Base type holding the media item a restore concerns; its package-private constructor lets only
 * classes in this package extend it.
 */
package com.bratano.gallery.mediarestore.result;

import com.bratano.gallery.model.MediaItem;

public abstract class RestoreResult {

    private final MediaItem item;

    RestoreResult(MediaItem item) {
        this.item = item;
    }

    public MediaItem getItem() {
        return item;
    }
}
