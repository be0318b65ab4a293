/*
 * Declares the actions a screen can start on media snapshots. getPresenter returns the object that
 * receives the delete dialog's confirm and cancel callbacks.
 */
package com.bratano.gallery.mediaactions;

import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.DeleteDialogCallback;

import java.util.Collection;

/**
 * Actions that can be taken on media
 */
public interface MediaActions {

    void showDetails(MediaSnapshot media);

    void shareAll(Collection<MediaSnapshot> snapshots);

    void deleteAll(Collection<MediaSnapshot> snapshots);

    void restoreMedia(MediaSnapshot media);

    DeleteDialogCallback getPresenter();
}
