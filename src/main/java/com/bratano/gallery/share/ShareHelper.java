/*
 * Runs the share flow for a set of media snapshots. shareMedia loads the items and lets
 * SortingSubscriber split them into local items, cloud images and other cloud items; if any cloud
 * media exists, showShareDialog asks whether to restore. restoreMedia runs the restore behind a
 * progress dialog whose subscriber either finishes through loadSkippedMedia or opens
 * showRestoreError, whose Retry calls restoreMedia again. Each path that shares ends in
 * loadSkippedMedia, which resolves the pending items against the repository and hands them to the
 * ShareCallback.
 */
package com.bratano.gallery.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.LongSparseArray;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediarestore.CouldNotRestoreAllFiles;
import com.bratano.gallery.mediarestore.MediaRestorer;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.RestoreFailedResultException;

import java.util.ArrayList;
import java.util.Collection;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ShareHelper {
    /**
     * This is the entry point; the flow continues in SortingSubscriber.onCompleted once
     * getMediaList has emitted its items.
     */
    public static void shareMedia(Context context, final Collection<MediaSnapshot> items,
            final ShareCallback shareCallback) {
        GalleryApplication.logMessage(context, "request_share");

        final MediaRepository model = GalleryApplication.getModel();
        Observable<MediaItem> allMedia = model.getMediaList(items);
        allMedia.subscribe(new SortingSubscriber(shareCallback, context));
    }

    /**
     * Builds the restore prompt, whose wording depends on the media kinds found across both cloud
     * lists and on Wi-Fi. Cancel drops the share, and Restore restores both cloud lists together.
     */
    static void showShareDialog(Context context, final ArrayList<MediaItem> cloudItems,
            final ArrayList<MediaItem> cloudImages, final ArrayList<MediaItem> pendingItems,
            final ShareCallback shareCallback) {
        int titleValue;
        int messageValue;

        final boolean containsImages = containsImage(cloudImages) || containsImage(cloudItems);
        final boolean containsVideos = containsVideo(cloudImages) || containsVideo(cloudItems);
        final boolean onWifi = isOnWifi(context);

        // Mixed media gets the generic text. Otherwise images win, and anything else, including
        // lists holding neither kind, gets the video text.
        if (containsImages && containsVideos) {
            titleValue = R.string.share_generic_title;
            messageValue = onWifi ? R.string.share_generic_message_wifi : R.string.share_generic_message;
        } else if (containsImages) {
            titleValue = R.string.share_images_title;
            messageValue = onWifi ? R.string.share_images_message_wifi : R.string.share_images_message;
        } else {
            titleValue = R.string.share_videos_title;
            messageValue = onWifi ? R.string.share_videos_message_wifi : R.string.share_videos_message;
        }

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setTitle(titleValue)
                .setMessage(messageValue)
                .setNegativeButton(R.string.cancel, new CancelClickListener(context))
                .setPositiveButton(R.string.restore, new RestoreClickListener(context, cloudItems,
                        cloudImages, pendingItems, shareCallback));
        // Skip is offered only when cloudItems is empty. It passes the pending items plus
        // cloudImages on without restoring anything.
        if (cloudItems.isEmpty()) {
            alertDialog.setNeutralButton(R.string.skip, new SkipClickListener(context,
                    pendingItems, cloudImages, shareCallback));
        }
        alertDialog.show();
    }

    /**
     * Returns true only for an active Wi-Fi network that is connected; when there is no active
     * network (null), it counts as not on Wi-Fi.
     */
    private static boolean isOnWifi(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                networkInfo.isConnected();
    }

    /**
     * Stops at the first image; an empty collection yields false.
     */
    private static boolean containsImage(Collection<MediaItem> items) {
        for (MediaItem item: items) {
            if (item.isImage()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same early-exit scan as containsImage, testing isVideo instead.
     */
    private static boolean containsVideo(Collection<MediaItem> items) {
        for (MediaItem item: items) {
            if (item.isVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retry restores only items, while pendingItems carries the pending and already restored items
     * to be shared afterwards.
     */
    static void showRestoreError(Context context, Throwable e, Collection<MediaItem> items,
            Collection<MediaItem> pendingItems, final ShareCallback shareCallback) {
        int errorText = R.string.error_share_generic;

        // Only CouldNotRestoreAllFiles carries per-item failures; any other throwable keeps the
        // generic text.
        if (e instanceof CouldNotRestoreAllFiles) {
            CouldNotRestoreAllFiles allFiles = (CouldNotRestoreAllFiles) e;
            LongSparseArray<Throwable> failures = allFiles.getFailures();
            // Built without arguments it holds no failures, and the generic message stays.

            for (int i = 0; failures != null && i < failures.size(); i++) {
                // Each stored failure is fetched by index through keyAt. Once a code selects the
                // network message, later failures cannot reset it, because the default case leaves
                // errorText alone.
                Throwable failure = failures.get(failures.keyAt(i));

                if (failure instanceof RestoreFailedResultException) {
                    RestoreFailedResultException restoreFailure = (RestoreFailedResultException) failure;

                    switch (restoreFailure.getResult().getCode()) {
                        case 12: // network failure
                            errorText = R.string.error_share_network;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // There is no Skip choice here, so the user can only retry the failed items or drop the
        // whole share.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.share_restore_error_title)
                .setMessage(errorText)
                .setNegativeButton(R.string.cancel, new CancelErrorClickListener(context))
                .setPositiveButton(R.string.retry, new RetryClickListener(context, items,
                        pendingItems, shareCallback));
        alertDialog.show();
    }

    /**
     * Restores itemsToRestore behind a cancellable progress dialog. Items are added to
     * pendingItems as they finish, and RestoreProgressSubscriber chooses between sharing and the
     * error dialog.
     */
    static void restoreMedia(Context context, Collection<MediaItem> itemsToRestore,
            Collection<MediaItem> pendingItems, final ShareCallback shareCallback) {
        final MediaRepository model = GalleryApplication.getModel();
        final MediaRestorer mediaRestorer = new MediaRestorer(model);
        // It is created empty before the dialog so the cancel listener can reach the subscription
        // assigned below.
        final SubscriptionHolder subscriptionHolder = new SubscriptionHolder();

        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.restore_title)
                .setView(R.layout.dialog_share_restore_progress)
                .setNegativeButton(R.string.cancel, new CancelRestoreClickListener(context,
                        subscriptionHolder))
                .show();

        // Views are looked up after show(), because the dialog's layout is inflated only then.
        final ProgressBar progressBar = (ProgressBar) alertDialog.findViewById(R.id.progress);
        // 100 progress steps per item
        progressBar.setMax(itemsToRestore.size() * 100);

        final TextView progressText = (TextView) alertDialog.findViewById(R.id.progress_text);
        // The label starts at 0% before any result arrives.
        progressText.setText(context.getString(R.string.restore_progress, 0));

        // Results are observed on the main thread because the subscriber updates views and opens
        // dialogs; itemsToRestore doubles as the failure list that the subscriber trims on error.
        subscriptionHolder.subscription = mediaRestorer.restoreAll(itemsToRestore)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RestoreProgressSubscriber(pendingItems, progressBar, progressText, context,
                        alertDialog, shareCallback, itemsToRestore));
    }

    /**
     * Looks the pending items up again in the repository's snapshot list and passes the matches to
     * the callback. dialogInterface may be null. Items not in the list are dropped, and the order
     * follows the list rather than pendingItems.
     */
    static void loadSkippedMedia(Collection<MediaItem> pendingItems,
            DialogInterface dialogInterface, final ShareCallback shareCallback) {
        final MediaRepository model = GalleryApplication.getModel();
        // Ids are collected first so the snapshot filter can match by id alone.
        final ArrayList<Long> ids = new ArrayList<Long>();
        for (MediaItem item : pendingItems) {
            ids.add(item.getId());
        }

        // The id filter narrows the snapshots, the mapper turns them into items, and
        // SelectionFilter drops any mapped item not equal to a pending one.
        Observable<MediaItem> allMedia = Observable.from(model.getSnapshotList())
                .filter(new SnapshotIdFilter(ids))
                .map(new SnapshotMapper(model))
                .filter(new SelectionFilter(pendingItems));

        // RestoredCollector dismisses dialogInterface if it is present and delivers the collected
        // list on completion.
        allMedia.subscribe(new RestoredCollector(dialogInterface, shareCallback));
    }
}
