/*
 * Shows a titled message dialog with one OK button. The OK click goes through a
 * ChainedClickListener that wraps the caller's listener.
 */
package com.bratano.gallery.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A class to show alert dialogs with a single, 'Ok' button.
 */
public class AlertDialogs {
    private static final DialogInterface.OnClickListener DISMISS_LISTENER = new DismissClickListener();

    /**
     * Without a listener, OK just dismisses the dialog through the shared DISMISS_LISTENER.
     */
    public static void showDialog(Context context, int titleResourceId, int messageResourceId) {
        showDialog(context, titleResourceId, messageResourceId, DISMISS_LISTENER);
    }

    public static void showDialog(Context context, int titleResourceId, int messageResourceId, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        dialog.setTitle(context.getString(titleResourceId));
        dialog.setMessage(context.getString(messageResourceId));
        // A null okListener is accepted because the chained wrapper skips it.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), new ChainedClickListener(okListener));
        dialog.show();
    }
}
