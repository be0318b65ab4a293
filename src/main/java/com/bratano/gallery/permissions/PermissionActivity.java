/*
 * Base activity that asks for its subclass's permissions and routes the answer into a
 * PermissionHelper created in onCreate. A request goes through an intent from IntentFactory
 * started for result, and falls back to the platform requestPermissions if that throws. Both
 * result paths call onPermissionsResult, which either restarts the activity or shows the rationale
 * dialog. The helper's rationale and requesting flags are saved to and restored from the instance
 * state, so a recreated activity resumes the flow without asking twice.
 */
package com.bratano.gallery.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.bratano.gallery.util.IntentFactory;

public abstract class PermissionActivity extends AppCompatActivity implements PermissionHost {

    private static final String TAG = PermissionActivity.class.getSimpleName();
    /**
     * Both request paths use this code; results carrying any other code go straight to the
     * superclass.
     */
    private static final int REQUEST_PERMISSION_RESULT = 1000;
    private static final String IS_SHOWING_RATIONALE = "IS_SHOWING_RATIONALE";
    private static final String IS_REQUESTING_PERMISSIONS = "IS_REQUESTING_PERMISSIONS";
    protected PermissionHelper permissionHelper;

    @Override
    public void requestPermissionList(String[] permissions) {
        try {
            Intent permissionIntent = IntentFactory.createPermissionRequestIntent(this, permissions);
            // Starting the request as an activity for result lets dismissRationale close it later
            // by request code.
            startActivityForResult(permissionIntent, REQUEST_PERMISSION_RESULT, null);
        } catch (Exception e) {
            Log.e(TAG, "Error while invoking buildRequestPermissionsIntent by reflection, falling back to requestPermissions (may be error prone)", e);
            // Any exception from building or starting the intent lands here, and the platform's
            // answer then arrives in onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_PERMISSION_RESULT);
        }
    }

    @Override
    public void dismissRationale() {
        // PermissionHelper calls this whenever it ends the rationale; it closes an activity
        // started with REQUEST_PERMISSION_RESULT.
        finishActivity(REQUEST_PERMISSION_RESULT);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isRelaunchAfterGrant() {
        // With both flags true, PermissionHelper finishes this activity and starts it again with
        // its own intent after a grant.
        return true;
    }

    @Override
    public boolean isFinishAfterGrant() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, with or without a data intent, re-checks the permissions.
        if (requestCode == REQUEST_PERMISSION_RESULT) {
            permissionHelper.onPermissionsResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_RESULT) {
            permissionHelper.onPermissionsResult();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        // With requesting restored as true, a later check that finds the permissions granted
        // restarts the activity, and a denied check does not issue a second request.
        if (savedInstanceState != null) {
            permissionHelper.setRationaleShown(savedInstanceState.getBoolean(IS_SHOWING_RATIONALE, false));
            permissionHelper.setRequesting(savedInstanceState.getBoolean(IS_REQUESTING_PERMISSIONS, false));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_SHOWING_RATIONALE, permissionHelper.getRationaleShown());
        outState.putBoolean(IS_REQUESTING_PERMISSIONS, permissionHelper.isRequesting());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // The home button finishes the activity, and every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
