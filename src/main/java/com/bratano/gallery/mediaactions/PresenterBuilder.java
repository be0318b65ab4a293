/*
 * Builds a MediaPresenterImpl by writing each view or listener straight into its fields, and each
 * setter returns the builder for chaining. build returns the same instance every time, so a setter
 * called later still changes a presenter already built. A view left unset stays null, and the
 * presenter throws when an action that needs it is used.
 */
package com.bratano.gallery.mediaactions;

public class PresenterBuilder {

    private final MediaPresenterImpl presenter;

    public PresenterBuilder() {
        presenter = new MediaPresenterImpl();
    }

    public PresenterBuilder setDeleteView(TrashView deleteView) {
        presenter.deleteView = deleteView;
        return this;
    }

    public PresenterBuilder setShareView(ShareView shareView) {
        presenter.shareView = shareView;
        return this;
    }

    public PresenterBuilder setSnapshotListener(SnapshotListener snapshotListener) {
        presenter.snapshotListener = snapshotListener;
        return this;
    }

    public PresenterBuilder setShareListener(CollectionListener shareListener) {
        presenter.shareListener = shareListener;
        return this;
    }

    public PresenterBuilder setSaveView(SaveView saveView) {
        presenter.saveView = saveView;
        return this;
    }

    public PresenterBuilder setProgressView(ProgressView progressView) {
        presenter.progressView = progressView;
        return this;
    }

    public MediaPresenter build() {
        return presenter;
    }
}
