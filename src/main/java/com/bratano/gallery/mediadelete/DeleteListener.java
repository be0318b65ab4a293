/*
 * Base class for receiving delete outcomes. MediaDeleter calls onError or onDeleted on the
 * scheduler that getScheduler returns, and that scheduler is always the Android main thread.
 */
package com.bratano.gallery.mediadelete;

import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public abstract class DeleteListener {

    private final Scheduler scheduler = AndroidSchedulers.mainThread();

    Scheduler getScheduler() {
        return scheduler;
    }

    public abstract void onError(MediaDeleteException error);
    public abstract void onDeleted(Collection<MediaSnapshot> medias);
}
