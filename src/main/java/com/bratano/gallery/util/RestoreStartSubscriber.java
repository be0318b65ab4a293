/*
 * Counts emitted media items that are not local. When the stream completes with at least one such
 * item, it shows one short toast saying the restore is starting. Every emitted object must be a
 * MediaItem, or the cast throws.
 */
package com.bratano.gallery.util;

import android.content.Context;
import android.widget.Toast;

import com.bratano.gallery.R;
import com.bratano.gallery.model.MediaItem;

final class RestoreStartSubscriber extends LoggingSubscriber {

    final Context context;
    int pendingCount;

    RestoreStartSubscriber(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onNext(Object o) {
        MediaItem media = (MediaItem) o;
        countIfPending(media);
    }

    public void countIfPending(MediaItem media) {

        if (!media.isLocal()) {
            pendingCount++;
        }
    }

    @Override
    public void onCompleted() {
        if (pendingCount > 0) {
            Toast.makeText(context, R.string.toast_starting_restore, Toast.LENGTH_SHORT).show();
        }
    }
}
