/*
 * Carries the delete flow. confirmDelete shows a confirmation wired to the given callback, then
 * showDeleting, then onDeleted or showError reports the outcome; dismiss closes it on cancel.
 */
package com.bratano.gallery.mediaactions;

import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.DeleteDialogCallback;

import java.util.Collection;

public interface TrashView {

    void dismiss();

    void showDeleting();

    void confirmDelete(Collection<MediaSnapshot> snapshots, DeleteDialogCallback callback);

    void showError(Throwable throwable);

    void onDeleted(Collection<MediaSnapshot> snapshots);
}
