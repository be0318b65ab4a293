/*
 * A button listener that only dismisses the dialog whose button was clicked.
 */
package com.bratano.gallery.dialogs;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
