/*
 * Button listener for the no-network alert that only dismisses the dialog.
 */
package com.bratano.gallery.util;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
