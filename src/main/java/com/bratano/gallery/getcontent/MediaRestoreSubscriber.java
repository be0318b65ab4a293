/*
 * Second stage of attaching. It gathers the media items resolved for the selection, skipping
 * nulls, and once the stream completes it restores all gathered items and sends the outcome to
 * MediaRestoreCallback. That callback reads the activity and the restored list from this object.
 */
package com.bratano.gallery.getcontent;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.mediarestore.MediaRestorer;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.ArrayList;
import java.util.Collection;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Collects the resolved media items and restores them once all of them have been received.
 */
class MediaRestoreSubscriber extends LoggingSubscriber<MediaItem>{

    final AlbumDetailActivityGetContent activity;
    final Collection media;
    final Collection restored;

    MediaRestoreSubscriber(AlbumDetailActivityGetContent activity, Collection media){
        this.activity = activity;
        this.media = media;
        // The selection size is only the initial capacity; items that resolve to null are left
        // out, so the list can be shorter.
        this.restored = new ArrayList(media.size());
    }

    @Override public void onNext(MediaItem mediaItem) {
        // For example, three selected items with one unresolved give two returned URIs.
        if (mediaItem != null){
            restored.add(mediaItem);
        }
    }

    @Override public void onCompleted() {
        MediaRestorer restorer = new MediaRestorer(GalleryApplication.getModel());
        // Restoring starts only after every item has arrived. The outcome is observed on the main
        // thread because the callback dismisses the dialog and shows a toast.
        restorer.restoreAll(restored)
            .subscribeOn(Schedulers.immediate())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MediaRestoreCallback(this));
    }
}
