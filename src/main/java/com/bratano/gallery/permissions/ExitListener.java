/*
 * Negative button of the missing-permissions dialog; it finishes the host activity together with
 * the activities below it in its task.
 */
package com.bratano.gallery.permissions;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {

    final PermissionHelper helper;

    ExitListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.host.getActivity().finishAffinity();
    }
}
