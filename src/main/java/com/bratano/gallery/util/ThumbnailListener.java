/*
 * Receives the outcome of a thumbnail load and of any restore that follows a failed load.
 */
package com.bratano.gallery.util;

import com.bratano.gallery.model.MediaItem;

public interface ThumbnailListener {
    void onLoaded(MediaItem media);

    void onRestored(MediaItem media);

    void onRestoreFailed(MediaItem media);
}
