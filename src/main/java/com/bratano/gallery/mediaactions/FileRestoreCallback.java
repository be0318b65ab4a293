package com.bratano.gallery.mediaactions;

import com.bratano.gallery.MediaCopier;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.LoggingSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs once the restore emits. It copies the snapshot to a file, and FileSaveCallback handles the
 * result. A failed restore goes to the save view as an error.
 */
class FileRestoreCallback extends LoggingSubscriber<MediaItem> {
    final MediaPresenterImpl presenter;
    final MediaSnapshot snapshot;
    final MediaItem media;

    FileRestoreCallback(MediaPresenterImpl presenter, MediaSnapshot snapshot, MediaItem media) {
        this.presenter = presenter;
        this.snapshot = snapshot;
        this.media = media;
    }

    @Override
    public void onNext(MediaItem media) {
        // The copy runs on the io scheduler and reports on the main thread. The subscription is
        // stored so cancelRestore can stop it. The application context keeps the copy from holding
        // the view's context.
        presenter.subscription = MediaCopier.copy(presenter.saveView.getContext().getApplicationContext(), snapshot, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileSaveCallback(FileRestoreCallback.this, media));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.saveView.showError(e);
    }
}
