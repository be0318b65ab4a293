package com.bratano.gallery.mediaactions;

import com.bratano.gallery.model.MediaItem;

/**
 * shareItem is used for shareable items, and showNotAvailable for remote or restoring ones.
 */
public interface ProgressView {
    void showNotAvailable();

    void shareItem(MediaItem media);
}
