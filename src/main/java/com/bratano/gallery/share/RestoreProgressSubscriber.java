/*
 * Follows a media restore on the main thread and drives its progress dialog. Each RestoreResult
 * recomputes the bar from scratch: every finished item counts 100 steps, plus the partial share of
 * the item that is reporting progress. Finished items are added once to the shared pending
 * collection. On completion that collection goes to loadSkippedMedia; on error the unfinished
 * items are offered for retry through showRestoreError.
 */
package com.bratano.gallery.share;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediarestore.result.RestoreFailure;
import com.bratano.gallery.mediarestore.result.RestoreResult;
import com.bratano.gallery.mediarestore.result.RestoreSuccess;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.TimeRange;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.Collection;
import java.util.HashSet;

final class RestoreProgressSubscriber extends LoggingSubscriber<RestoreResult> {
    final TextView progressText;
    final Collection<MediaItem> restoredItems;
    final AlertDialog dialog;
    final ProgressBar progressBar;
    final ShareCallback callback;
    final Context context;
    final Collection<MediaItem> failedItems;
    /**
     * Items already reported finished; it stops an item from being added twice and gives the
     * completed count.
     */
    private HashSet<MediaItem> seenItems = new HashSet<MediaItem>();

    RestoreProgressSubscriber(Collection<MediaItem> pendingItems, ProgressBar progressBar,
            TextView progressText, Context context, AlertDialog alertDialog,
            ShareCallback shareCallback, Collection<MediaItem> items) {
        this.restoredItems = pendingItems;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.context = context;
        this.dialog = alertDialog;
        this.callback = shareCallback;
        this.failedItems = items;
    }

    @Override
    public void onNext(RestoreResult restoreResult) {
        handleEvent(restoreResult);
    }

    public void handleEvent(RestoreResult restoreResult) {
        int progress = 0;

        if (restoreResult instanceof RestoreFailure) {
            RestoreFailure failure = (RestoreFailure) restoreResult;
            Log2.warnWithThrowable("ShareHelper", "Failure while restoring media.", failure.getError());
        }

        if (restoreResult instanceof RestoreSuccess) {
            RestoreSuccess success = (RestoreSuccess) restoreResult;
            TimeRange range = success.getResult();

            // An empty range marks the item as done, while a non-empty one carries partial
            // progress as start over end.
            if (range.isEmpty()) {
                MediaItem item = success.getItem();
                if (!seenItems.contains(item)) {
                    seenItems.add(item);
                    restoredItems.add(item);
                }
            } else {
                // Example: start 30 and end 120 give 25 steps for the item in flight.
                progress += (int) (((float) range.getStart() / range.getEnd()) * 100);
            }
        }

        progress += seenItems.size() * 100;

        progressBar.setProgress(progress);
        // Shows a percentage of the maximum: with three items (max 300), one done and one at 25
        // steps gives 125, shown as 41.
        progressText.setText(context.getString(R.string.restore_progress,
                (100 * progressBar.getProgress()) / progressBar.getMax()));
    }

    @Override
    public void onCompleted() {
        ShareHelper.loadSkippedMedia(restoredItems, dialog, callback);
    }

    /**
     * Trims failedItems in place; restoreMedia passes its itemsToRestore here, so only unfinished
     * items reach the retry dialog, while restoredItems keeps the finished ones to share later.
     */
    @Override
    public void onError(Throwable e) {
        // If we've seen it, then it did successfully restore.
        for (MediaItem item : seenItems)
            failedItems.remove(item);
        dialog.dismiss();

        ShareHelper.showRestoreError(context, e, failedItems, restoredItems, callback);
    }
}
