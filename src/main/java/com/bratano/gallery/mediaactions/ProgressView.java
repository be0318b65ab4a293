package com.bratano.gallery.mediaactions;

import com.bratano.gallery.model.MediaItem;

/**
 * showProgress is used for deletable items, and hideProgress for remote or restoring ones.
 */
public interface ProgressView {
    void hideProgress();

    void showProgress(MediaItem media);
}
