package com.bratano.gallery.mediaactions;

import com.bratano.gallery.model.MediaSnapshot;

/**
 * Adds saving, single-item sharing and cancelling a running copy to the shared actions.
 */
public interface MediaPresenter extends MediaActions {

    void saveMedia(MediaSnapshot media);

    void shareMedia(MediaSnapshot snapshot);

    void cancelRestore();
}
