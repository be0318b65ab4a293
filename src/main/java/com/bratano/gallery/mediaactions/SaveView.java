/*
 * Receives saveMedia's progress and outcome: errors, the saving and downloading states, the saved
 * item and file, and hideProgress once the copy completes.
 */
package com.bratano.gallery.mediaactions;

import android.content.Context;

import com.bratano.gallery.model.MediaItem;

import java.io.File;

public interface SaveView {

    void showNetworkError();

    Context getContext();

    void showNotAvailable();

    void showSaving();

    void showDownloading();

    void onSaved(MediaItem media, File file);

    void showError(Throwable e);

    void hideProgress();
}
