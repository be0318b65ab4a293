/*
 * Pairs a media item whose restore failed with the throwable that caused the failure, which
 * getError returns.
 */
package com.bratano.gallery.mediarestore.result;

import com.bratano.gallery.model.MediaItem;

public class RestoreFailure extends RestoreResult {

    private final Throwable error;

    public RestoreFailure(MediaItem item, Throwable error) {
        super(item);
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
