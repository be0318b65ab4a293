/*
 * Handles the Cancel button of the share-restore prompt built by ShareHelper.showShareDialog: it
 * records a cancel event and closes the dialog, so nothing is restored or shared.
 */
package com.bratano.gallery.share;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final Context context;

    CancelClickListener(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryApplication.logMessage(context, "cancel_share_restore");
        dialog.dismiss();
    }
}
