/*
 * Starts restoring media snapshots through the application model. The work runs on the IO
 * scheduler, and its results arrive on the main thread at a RestoreStartSubscriber. A null or
 * empty collection does nothing, and a single snapshot is wrapped as a one-item set.
 */
package com.bratano.gallery.util;

import android.content.Context;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;
import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RestoreHelper {

    public static void restoreSnapshot(Context context, MediaSnapshot mediaSnapshot) {
        restoreCollection(context, Collections.singleton(mediaSnapshot));
    }

    public static void restoreCollection(Context context, Collection<MediaSnapshot> mediaSet) {
        if (mediaSet == null || mediaSet.isEmpty()) {
            return;
        }

        GalleryApplication.getComponent()
                .getModel()
                .restoreMedia(mediaSet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RestoreStartSubscriber(context));
    }
}
