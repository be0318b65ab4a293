/*
 * Handles a click on the notification's cancel button by dismissing the owning view first, then
 * calling its cancel listener if one is set.
 */
package com.bratano.gallery.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NotificationView owner;


    CancelClickListener(NotificationView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.cancelListener != null) {
            owner.cancelListener.onCancel();
        }
    }
}
