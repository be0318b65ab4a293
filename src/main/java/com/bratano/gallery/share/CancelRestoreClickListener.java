/*
 * Handles Cancel on the restore progress dialog: it logs the event, unsubscribes the running
 * restore kept in the shared SubscriptionHolder, and closes the dialog.
 */
package com.bratano.gallery.share;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.util.MediaUtils;

final class CancelRestoreClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final SubscriptionHolder holder;

    CancelRestoreClickListener(Context context, SubscriptionHolder subscriptionHolder) {
        this.context = context;
        this.holder = subscriptionHolder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryApplication.logMessage(context, "cancel_share_restoring");
        // The holder is read at click time because restoreMedia assigns the subscription only
        // after this listener and its dialog already exist.
        MediaUtils.unsubscribeQuietly(holder.subscription);
        dialog.dismiss();
    }
}
