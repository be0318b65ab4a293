/*
 * Supplies what PermissionHelper needs: the permission list, the activity, the platform calls, and
 * whether to finish and relaunch after a grant.
 */
package com.bratano.gallery.permissions;

import android.app.Activity;

public interface PermissionHost {
    String[] getPermissions();

    Activity getActivity();

    void requestPermissionList(String[] permissions);

    int checkSelfPermission(String permission);

    void dismissRationale();

    boolean isFinishAfterGrant();

    boolean isRelaunchAfterGrant();
}
