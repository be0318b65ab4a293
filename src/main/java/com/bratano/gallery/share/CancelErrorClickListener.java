/*
 * Handles Cancel on the restore-error dialog from ShareHelper.showRestoreError: it logs a cancel
 * event and dismisses the dialog, so no retry starts and the share callback is not invoked from
 * here.
 */
package com.bratano.gallery.share;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.GalleryApplication;

final class CancelErrorClickListener implements DialogInterface.OnClickListener {
    final Context context;

    CancelErrorClickListener(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalleryApplication.logMessage(context, "cancel_share_restore_error");
        dialog.dismiss();
    }
}
