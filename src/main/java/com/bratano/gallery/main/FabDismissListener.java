/*
 * Dialog button handler that closes the dialog and then hides the activity's floating action
 * button, whichever button was pressed.
 */
package com.bratano.gallery.main;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and hides the FAB
 */
class FabDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FabDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.fab.hide();
    }
}
