package com.bratano.gallery.mediarestore.result;

import com.bratano.gallery.model.MediaItem;

/**
 * Failed restore of an item, keeping the throwable that caused it.
 */
public class RestoreFailure extends RestoreResult {

    private final Throwable error;

    public RestoreFailure(MediaItem i, Throwable e) {
        super(i);
        error = e;
    }

    public Throwable getError() {
        return error;
    }
}
