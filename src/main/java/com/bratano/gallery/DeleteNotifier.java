/*
 * Turns delete results from the media deleter into short toasts. ActivityLifecycleTracker pushes
 * the resumed-activity count in through setResumedCount, and setEnabled can silence the notifier;
 * both callbacks check these values before showing anything.
 */
package com.bratano.gallery;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bratano.gallery.mediadelete.DeleteListener;
import com.bratano.gallery.mediadelete.MediaDeleteException;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;

/**
 * Toasts about finished or failed deletions, but only while enabled and resumedCount is nonzero.
 */
public class DeleteNotifier extends DeleteListener {
    private static final String tag = DeleteNotifier.class.getSimpleName();

    private Context context;
    private int resumedCount;
    private boolean enabled = true;

    public DeleteNotifier(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setResumedCount(int resumedCount) {
        this.resumedCount = resumedCount;
    }

    @Override
    public void onDeleted(Collection<MediaSnapshot> deletedItems) {
        // Null or empty collections show nothing, so the branches below always see a count of at
        // least one and message is never left null.
        if (enabled && resumedCount != 0 && deletedItems != null && !deletedItems.isEmpty()) {
            String message = null;
            int count = deletedItems.size();
            // One item picks the image or video string by the snapshot's type, with 1 as the
            // argument; for example, 3 items use files_deleted formatted with 3.
            if (count == 1) {
                MediaSnapshot snapshot = deletedItems.iterator().next();
                message = snapshot.isImage() ? String.format(context.getString(R.string.image_deleted), 1) :
                        String.format(context.getString(R.string.video_deleted), 1);
            } else if (count > 1) {
                message = String.format(context.getString(R.string.files_deleted), count);
            }

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(MediaDeleteException e) {
        if (enabled && resumedCount != 0) {
            Log.d(tag, "Error deleting file", e);
            Toast.makeText(context, R.string.delete_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
