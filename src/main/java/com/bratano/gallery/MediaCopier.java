package com.bratano.gallery;

import android.content.Context;

import com.bratano.gallery.model.MediaSnapshot;

import rx.Observable;

public class MediaCopier {
    static final String TAG = MediaCopier.class.getSimpleName();

    /**
     * Copies the file behind the given snapshot into a new edit file.
     *
     * @param context
     * @param snapshot
     * @return {@link Observable} with copied file.
     */
    public static Observable copy(Context context, final MediaSnapshot snapshot, boolean restoreFirst) {
        // Null fails synchronously with IllegalArgumentException, before any Observable exists.
        validateSnapshot(snapshot);

        CopyOnSubscribe onSubscribe = new CopyOnSubscribe(context, snapshot, restoreFirst);
        // Nothing runs until subscription; CopyOnSubscribe then does the lookup and the copy.
        return Observable.create(onSubscribe);
    }

    private static void validateSnapshot(MediaSnapshot snapshot) {
        if (snapshot == null) {
            throw new IllegalArgumentException("Cannot copy null file");
        }
    }
}
