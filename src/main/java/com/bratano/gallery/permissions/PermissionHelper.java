/*
 * Drives the permission flow for a PermissionHost. checkPermissions compares the current grants
 * with the shared PermissionFlag, then reports success, restarts the activity after a fresh grant,
 * issues one request, or shows the rationale dialog. The host's request result comes back through
 * onPermissionsResult. The rationaleShown and requesting flags stop the flow from asking twice,
 * and dialog holds the single rationale dialog so it can be dismissed before a new one opens.
 */
package com.bratano.gallery.permissions;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;

public class PermissionHelper {

    final PermissionHost host;

    private boolean rationaleShown;
    private boolean requesting;
    private AlertDialog dialog;

    public PermissionHelper(PermissionHost host) {
        this.host = host;
    }

    public boolean getRationaleShown() {
        return rationaleShown;
    }

    public void setRationaleShown(boolean rationaleShown) {
        this.rationaleShown = rationaleShown;
    }

    public PermissionResult checkPermissions() {
        PermissionFlag flag = GalleryApplication.getPermissionFlag();
        boolean grantedBefore = flag.isGranted();
        boolean permissionsGranted = hasAllPermissions();

        // For example, if an earlier check was denied, the flag is false. When the user grants in
        // settings and returns, this check sees a grant that was not there before, so the model is
        // invalidated and the activity restarts.
        if (permissionsGranted && (!grantedBefore || requesting)) {
            GalleryApplication.getComponent().getModel().invalidate();
            restartActivity();
            return PermissionResult.ACTIVITY_RESTART_AFTER_GRANT_PERMISSIONS;
        }

        // With no request in flight, any rationale is closed first; it is reopened below if
        // rationaleShown is still set.
        if (!requesting) {
            endRationale();
        }

        GalleryApplication.getPermissionFlag().setGranted(permissionsGranted);

        if (permissionsGranted) {
            endRationale();
            return PermissionResult.PERMISSIONS_GRANTED;
        }

        // When permissions are denied, a rationale that was shown is shown again, a pending
        // request keeps waiting, and otherwise one request is issued and marked as requesting.
        if (rationaleShown || requesting) {
            if (rationaleShown) {
                showRationaleDialog();
            }
        } else {
            rationaleShown = false;
            requesting = true;
            host.requestPermissionList(host.getPermissions());
        }

        // Denied and restart cases both return this value; only the granted branch above returns
        // PERMISSIONS_GRANTED.
        return PermissionResult.ACTIVITY_RESTART_AFTER_GRANT_PERMISSIONS;
    }

    public boolean hasAllPermissions() {
        for (String permission : host.getPermissions()) {
            // Null or empty names are skipped, and the first permission not granted returns false.
            if (!TextUtils.isEmpty(permission)) {
                if (host.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    private void showRationaleDialog() {
        // Dismissing the previous dialog first keeps at most one rationale open. The dialog cannot
        // be cancelled, so exit and settings are its only buttons out.
        dismissDialog();
        rationaleShown = true;

        dialog = new AlertDialog.Builder(host.getActivity(), R.style.PermissionsAlertDialog)
                .setTitle(R.string.permissions_missing_title)
                .setMessage(R.string.permissions_missing_message)
                .setCancelable(false).setNegativeButton(R.string.permissions_missing_negative_button, new ExitListener(this))
                .setPositiveButton(R.string.permissions_missing_positive_button, new GrantSettingsListener(this))
                .show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = null;
    }

    public void onPermissionsResult() {
        // If anything is still missing, the rationale dialog opens and sets rationaleShown, so
        // later checks keep showing it.
        if (hasAllPermissions()) {
            GalleryApplication.getComponent().getModel().invalidate();
            restartActivity();
        } else {
            showRationaleDialog();
        }
    }

    private void restartActivity() {
        // With requesting cleared and the flag set to granted, the relaunched activity's next
        // check takes the granted path and does not restart again.
        requesting = false;
        endRationale();
        GalleryApplication.getPermissionFlag().setGranted(true);

        if (host.isFinishAfterGrant()) {
            host.getActivity().finish();
            // Passing zeros removes the transition animations, and together with
            // FLAG_ACTIVITY_NO_ANIMATION the finish and relaunch look like a single screen.
            host.getActivity().overridePendingTransition(0, 0);

            if (host.isRelaunchAfterGrant()) {
                Intent intent = host.getActivity().getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                host.getActivity().startActivity(intent);
                host.getActivity().overridePendingTransition(0, 0);
            }
        }
    }

    private void endRationale() {
        host.dismissRationale();
        dismissDialog();
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }
}
