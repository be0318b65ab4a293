/*
 * Entry point for deleting media. delete validates the request, allows one delete at a time
 * through deleteInProgress under lock, and returns an Observable that does the work in
 * DeleteOnSubscribe when it is subscribed. Outcomes return through notifySuccess and notifyError.
 * Both post to the optional DeleteListener on its scheduler, and one second later, on the io
 * scheduler, both pass the snapshots to StopIgnoringAction for the repository's onItemsRemoved.
 * The static helpers pick the dialog title and message string resources for a single snapshot or a
 * selection.
 */
package com.bratano.gallery.mediadelete;

import com.bratano.gallery.R;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MediaDeleter {

    static final String TAG = MediaDeleter.class.getSimpleName();

    final MediaRepository repository;

    final Object lock = new Object();
    boolean deleteInProgress;

    DeleteListener listener;

    public MediaDeleter(MediaRepository repository) {
        this.repository = repository;
    }

    public static int getDeleteTitle(MediaSnapshot snapshot) {
        return snapshot.isImage() ? R.string.delete_photo : R.string.delete_video;
    }

    public static int getDeleteMessage(MediaSnapshot snapshot) {
        if (snapshot.isImage()) {
            return snapshot.isNextbit() ? R.string.delete_photo_message_everywhere : R.string.delete_photo_message;
        } else {
            return snapshot.isNextbit() ? R.string.delete_video_message_everywhere : R.string.delete_video_message;
        }
    }

    /**
     * A single item uses its own per-type message. For several items, one isNextbit() snapshot is
     * enough to pick the everywhere variant: two photos where one has it set give
     * delete_files_message_everywhere. An empty collection gives delete_files_message.
     */
    public static int getDeleteMessageForAll(Collection medias) {
        if (medias.size() == 1) {
            return getDeleteMessage((MediaSnapshot) medias.iterator().next());
        }

        for (Object media : medias) {
            if (((MediaSnapshot) media).isNextbit()) {
                return R.string.delete_files_message_everywhere;
            }
        }

        return R.string.delete_files_message;
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public Observable delete(Collection medias) {
        // Preconditions
        if (medias == null || medias.isEmpty()) {
            MediaDeleteException error = new MediaDeleteException("No media to delete");
            notifyError(error, Collections.emptyList());
            return Observable.error(error);
        }

        // The check and the set happen under one lock, so two concurrent calls cannot both start.
        // The flag is cleared only in DeleteOnSubscribe's finally block, so while a returned
        // Observable is never subscribed, later deletes are rejected.
        synchronized (lock) {
            if (deleteInProgress) {
                return Observable.error(new MediaDeleteInProgressException(
                        "Cannot perform delete until previous delete operation is finished"));
            }
            deleteInProgress = true;
        }

        return Observable.create(new DeleteOnSubscribe(this, medias));
    }

    void notifyError(MediaDeleteException error, Collection snapshots) {
        ignoreSnapshotsFor(1, snapshots);
        if (listener != null) {
            Observable.empty()
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(listener.getScheduler())
                    .subscribe(new NotifyErrorAction(this, error));
        }
    }

    final void notifySuccess(Collection medias) {
        ignoreSnapshotsFor(1, medias);
        if (listener != null) {
            Observable.empty()
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(listener.getScheduler())
                    .subscribe(new NotifySuccessAction(this, medias));
        }
    }

    // Stops ignoring the given snapshots after the given number of seconds
    private void ignoreSnapshotsFor(int time, Collection snapshots) {
        Observable.just(snapshots)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(time, TimeUnit.SECONDS)
                .subscribe(new StopIgnoringAction(this));
    }
}
