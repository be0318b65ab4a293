package com.bratano.gallery.mediaactions;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.LoggingSubscriber;

import java.io.File;

/**
 * Reports the copied file to the save view. Completion hides progress. An error calls showError
 * instead.
 */
class FileSaveCallback extends LoggingSubscriber<File> {
    final FileRestoreCallback parent;
    final MediaItem media;

    FileSaveCallback(FileRestoreCallback parent, MediaItem media) {
        this.parent = parent;
        this.media = media;
    }

    @Override
    public void onNext(File file) {
        MediaItem itemToSave = media;
        // media is the restored item. If the item captured when saving began has no file path, the
        // model is queried again by snapshot.
        if (parent.media.getFilePath() == null) itemToSave = GalleryApplication.getModel().getItem(parent.snapshot);
        parent.presenter.saveView.onSaved(itemToSave, file);
    }

    @Override
    public void onError(Throwable e) {
        parent.presenter.saveView.showError(e);
    }

    @Override
    public void onCompleted() {
        parent.presenter.saveView.hideProgress();
    }
}
