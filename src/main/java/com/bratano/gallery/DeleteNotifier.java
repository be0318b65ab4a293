package com.bratano.gallery;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bratano.gallery.mediadelete.DeleteListener;
import com.bratano.gallery.mediadelete.MediaDeleteException;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;

/**
 * Toasts about finished or failed deletions, but only while enabled and deleteCount is nonzero.
 */
public class DeleteNotifier extends DeleteListener {
    private static final String tag = DeleteNotifier.class.getSimpleName();

    private Context context;
    /**
     * Set to the number of resumed activities, so 0 means nothing is in the foreground and no
     * toast is shown.
     */
    private int deleteCount;
    private boolean enabled = true;

    public DeleteNotifier(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDeleteCount(int deleteCount) {
        this.deleteCount = deleteCount;
    }

    @Override
    public void onDeleted(Collection<MediaSnapshot> letDeletedItems) {
        // A null or empty collection shows nothing.
        if (enabled && deleteCount != 0 && letDeletedItems != null && !letDeletedItems.isEmpty()) {
            String string = null;
            int count = letDeletedItems.size();
            // One item picks the image or video message, formatted with 1. More items use
            // files_deleted, e.g. 3 items format it with 3.
            if (count == 1) {
                MediaSnapshot snapshot = letDeletedItems.iterator().next();
                string = snapshot.isImage() ? String.format(context.getString(R.string.image_deleted), 1) :
                        String.format(context.getString(R.string.video_deleted), 1);
            } else if (count > 1) {
                string = String.format(context.getString(R.string.files_deleted), count);
            }

            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(MediaDeleteException e) {
        if (enabled && deleteCount != 0) {
            Log.d(tag, "Error deleting file", e);
            Toast.makeText(context, R.string.delete_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
