/*
 * Checked failure carrying the media item whose thumbnail could not be restored; ThumbnailCallback
 * passes it to an observer's onError.
 */
package com.bratano.gallery.mediashow.imageloading;

import com.bratano.gallery.model.MediaItem;

public class CouldNotRestoreThumbnailException extends Exception {

    private final MediaItem media;

    public CouldNotRestoreThumbnailException(MediaItem media) {
        this.media = media;
    }

}
