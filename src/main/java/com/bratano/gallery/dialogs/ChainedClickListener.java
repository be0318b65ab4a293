/*
 * Forwards a dialog button click to the wrapped listener and does nothing when that listener is
 * null, so callers may pass null.
 */
package com.bratano.gallery.dialogs;

import android.content.DialogInterface;

final class ChainedClickListener implements DialogInterface.OnClickListener {
    final DialogInterface.OnClickListener listener;

    ChainedClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
