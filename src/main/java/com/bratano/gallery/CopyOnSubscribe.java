/*
 * Implements the subscribe step of the copy observable. It looks up the media item for a snapshot,
 * writes its bytes into a fresh edit file, and then emits that File followed by completion, or
 * reports an error. CopyRequestSubscriber receives the item and picks the route. restoreAndCopy
 * restores the item, and optionally the snapshot first, then reads it through the content
 * resolver. copyFromMediaStore copies straight from the item's file path. On a copy failure, the
 * partly written edit file is deleted before onError.
 */
package com.bratano.gallery;

import android.content.Context;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediarestore.MediaRestorer;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.RestoreHelper;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

class CopyOnSubscribe implements Observable.OnSubscribe {
    final MediaSnapshot snapshot;
    private final Context context;
    private final boolean restoreFirst;

    /**
     * Raw OnSubscribe entry point; it casts and delegates to the typed overload, so a
     * non-Subscriber argument throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        call((Subscriber) o);
    }

    public CopyOnSubscribe(Context context, MediaSnapshot snapshot, boolean restoreFirst) {
        this.context = context;
        this.snapshot = snapshot;
        this.restoreFirst = restoreFirst;
    }

    /**
     * The lookup is subscribed on the io scheduler and results are observed on the immediate
     * scheduler, so CopyRequestSubscriber and the copy it starts run on that io thread.
     */
    public void call(Subscriber subscriber) {
        // look up the media item of the snapshot, then copy it
        GalleryApplication.getComponent().getModel().getMedia(snapshot)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(new CopyRequestSubscriber(this, subscriber));
    }

    final void copyFromContentResolver(MediaItem mediaItem, Observer subscriber) {
        // Stays null if createEditFile throws; in that case the error is reported and the method
        // returns before any stream is opened.
        File editFile = null;
        try {
            editFile = GalleryApplication.getFileManager().createEditFile(mediaItem);
        } catch (IOException e) {
            Log2.errorWithThrowable(MediaCopier.TAG, "Error while creating temp file: ", e);
            subscriber.onError(e);
            return;
        }

        // Null until opened; closeQuietly in the finally block closes it on both success and
        // failure and accepts null.
        InputStream ins = null;
        try {
            ins = context.getContentResolver().openInputStream(mediaItem.getUri());
            Log2.debug(MediaCopier.TAG, "Copying CS file from " + mediaItem.getUri() + " to " + editFile.getAbsolutePath());
            FileUtils.copyInputStreamToFile(ins, editFile);

            Log2.debug(MediaCopier.TAG, "File created: " + editFile.getAbsolutePath());
            subscriber.onNext(editFile);
            subscriber.onCompleted();
        } catch (Exception e) {
            Log2.errorWithThrowable(MediaCopier.TAG, "Error while copying a CS file", e);
            boolean removed = FileUtils.deleteQuietly(editFile);
            Log2.error(MediaCopier.TAG, "Was file " + editFile.getAbsolutePath() + " removed? " + removed);
            subscriber.onError(e);
        } finally {
            IOUtils.closeQuietly(ins);
        }
    }

    /**
     * Copies from the item's file path, not from its URI.
     */
    static void copyFromMediaStore(MediaItem mediaItem, Observer subscriber) {
        File editFile;
        try {
            editFile = GalleryApplication.getFileManager().createEditFile(mediaItem);
        } catch (IOException e) {
            Log2.errorWithThrowable(MediaCopier.TAG, "Error while creating temp file: ", e);
            subscriber.onError(e);
            return;
        }

        Log2.debug(MediaCopier.TAG, "Copying MS file from " + mediaItem.getUri() + " to " + editFile.getAbsolutePath());
        try {
            FileUtils.copyFile(new File(mediaItem.getFilePath()), editFile);

            Log2.debug(MediaCopier.TAG, "File created: " + editFile.getAbsolutePath());
            subscriber.onNext(editFile);
            subscriber.onCompleted();
        } catch (IOException e) {
            Log2.debugWithThrowable(MediaCopier.TAG, "Error while copying MS file", e);
            boolean removed = FileUtils.deleteQuietly(editFile);
            Log2.error(MediaCopier.TAG, "Was file " + editFile.getAbsolutePath() + " removed? " + removed);
            subscriber.onError(e);
        }
    }

    final void restoreAndCopy(final MediaItem mediaItem, final Observer subscriber) {
        if (restoreFirst) {
            RestoreHelper.restoreSnapshot(context, snapshot);
        }

        // Both schedulers are immediate, so the restore and the copy that follows run on the
        // thread that called this method.
        MediaRestorer restorer = new MediaRestorer(GalleryApplication.getModel());
        restorer.restore(mediaItem)
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                // copy once the item has been restored
                .subscribe(new RestoreThenCopySubscriber(this, mediaItem, subscriber));
    }

}
