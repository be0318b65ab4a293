/*
 * Carries out media actions for a screen. Each action checks that the view or listener it needs is
 * set, looks up the snapshot's current item in the model, and reports to that view. Sharing and
 * saving items that are not on the device go through a restore observable built from
 * RestoreSubscribeAction, and saving then copies the restored item to a file. Deleting asks the
 * delete view to confirm, then runs the deleter through the DeleteDialogCallback methods here and
 * reports through DeleteCallback.
 */
package com.bratano.gallery.mediaactions;

import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.mediarestore.TrackingMediaRestorer;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.DeleteDialogCallback;
import com.bratano.gallery.util.MediaUtils;

import java.util.Collection;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaPresenterImpl implements MediaPresenter, DeleteDialogCallback {

    static final String TAG = MediaPresenterImpl.class.getSimpleName();

    final TrackingMediaRestorer restorer;

    CollectionListener shareListener;
    SnapshotListener snapshotListener;
    TrashView deleteView;
    ProgressView progressView;
    ShareView shareView;
    SaveView saveView;

    /**
     * FileRestoreCallback sets this when a restore for saving emits, and each save replaces it.
     * Only that copy stage can be unsubscribed.
     */
    Subscription subscription;

    MediaPresenterImpl() {
        restorer = GalleryApplication.getComponent().getMediaRestorer();
    }

    @Override
    public void restoreMedia(MediaSnapshot snapshot) {
        requireCallback(shareView);

        MediaItem media = GalleryApplication.getComponent().getModel().getItem(snapshot);

        if (snapshot != null && media != null) {
            // Remote items and items already restoring are reported as not available. Local items
            // are shared directly, and the rest start a restore whose result ImageRestoreCallback
            // shares.
            if (!media.isRemote() && !restorer.isRestoring(media)) {
                if (media.isLocal()) {
                    shareView.shareUri(media.getUri());
                } else {
                    if (!media.isLocalOrRemote() && !restorer.isRestoring(media)) {
                        shareView.showRestoring();
                        Observable<MediaItem> observable = createRestoreObservable(media);
                        observable.subscribe(new ImageRestoreCallback(this));
                    }
                }
            } else {
                shareView.showNotAvailable();
            }

        }
    }

    @Override
    public void showDetails(MediaSnapshot media) {
        requireCallback(snapshotListener);
        if (media != null) {
            snapshotListener.onSnapshotSelected(media);
        }
    }

    @Override
    public void shareAll(Collection<MediaSnapshot> snapshots) {
        requireCallback(shareListener);
        if (snapshots != null && !snapshots.isEmpty()) {
            shareListener.onShare(snapshots);
        }
    }

    @Override
    public void shareMedia(MediaSnapshot snapshot) {
        requireCallback(progressView);

        MediaItem media = GalleryApplication.getComponent().getModel().getItem(snapshot);

        if (snapshot != null && media != null) {
            // Shareable items are shared. Remote or restoring items are reported as not available.
            if (!media.isRemote() && !restorer.isRestoring(media)) {
                progressView.shareItem(media);
            } else {
                progressView.showNotAvailable();
            }
        }
    }

    @Override
    public void deleteAll(Collection<MediaSnapshot> snapshots) {
        requireCallback(deleteView);
        // The snapshots are not checked here. The delete view shows the confirmation and then
        // calls onDeleteConfirmed or onDeleteCancelled on this presenter.
        deleteView.confirmDelete(snapshots, this);
    }

    @Override
    public void saveMedia(MediaSnapshot snapshot) {
        requireCallback(saveView);

        MediaItem media = GalleryApplication.getComponent().getModel().getItem(snapshot);

        if (snapshot != null && media != null) {
            // Videos are skipped without any view call.
            if (!media.isVideo()) {
                if (!media.isRemote() && !restorer.isRestoring(media)) {
                    // Items not on the device need a network connection. For example, a non-local
                    // photo with network gives showSaving, then showDownloading, then the restore
                    // and the copy.
                    if (!media.isLocal() && !MediaUtils.isNetworkConnected(saveView.getContext())) {
                        saveView.showNetworkError();
                    } else {
                        saveView.showSaving();
                        if (!media.isLocal()) {
                            saveView.showDownloading();
                        }
                        Observable<MediaItem> observable = createRestoreObservable(media);
                        observable.subscribe(new FileRestoreCallback(this, snapshot, media));
                    }
                } else {
                    saveView.showNotAvailable();
                }

            }
        }
    }

    @Override
    public void cancelRestore() {
        // Stops only the file copy held in subscription; a restore that is still running is not
        // affected.
        MediaUtils.unsubscribeQuietly(subscription);
    }

    private Observable createRestoreObservable(MediaItem media) {
        // Observable.create runs the action on every subscribe, so each subscription starts its
        // own restore.
        return Observable.create(new RestoreSubscribeAction(this, media));
    }

    @Override
    public void onDeleteCancelled(DialogInterface dialog) {
        deleteView.dismiss();
    }

    @Override
    public void onDeleteConfirmed(DialogInterface dialog, Collection snapshots) {
        requireCallback(deleteView);
        deleteView.showDeleting();
        // Deletion runs on a new thread, and its result is delivered on the main thread to
        // DeleteCallback, which passes the same collection to onDeleted.
        GalleryApplication
                .getComponent()
                .getMediaDeleter()
                .delete(snapshots)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteCallback(this, snapshots));
    }


    /**
     * Every action calls this first, so a view missing from the builder throws
     * IllegalStateException even when the input is null or empty.
     */
    private static void requireCallback(Object callback) {
        if (callback == null) {
            throw new IllegalStateException("Callback missing");
        }
    }

    @Override
    public DeleteDialogCallback getPresenter() {
        return this;
    }
}
