/*
 * Positive button of the missing-permissions dialog. It opens the app's settings screen, built
 * from the host activity's package name, so the user can grant the permissions there.
 */
package com.bratano.gallery.permissions;

import android.content.DialogInterface;
import android.content.Intent;

import com.bratano.gallery.util.IntentFactory;

class GrantSettingsListener implements DialogInterface.OnClickListener {

    final PermissionHelper helper;

    GrantSettingsListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = IntentFactory.createAppSettingsIntent(helper.host.getActivity().getPackageName());
        helper.host.getActivity().startActivity(intent);
    }
}
