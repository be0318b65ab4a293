package com.bratano.gallery.share;

import com.bratano.gallery.model.MediaItem;

import java.util.Collection;

/**
 * Callback that will be called after the user has decided which media they
 * want to restore from the cloud.
 */
public interface ShareCallback {
    /**
     * Callback that will be called after the user has decided which media they
     * want to restore from the cloud.
     *
     * @param restored        The items that are ready to be shared.
     */
    void onResult(Collection<MediaItem> restored);
}
