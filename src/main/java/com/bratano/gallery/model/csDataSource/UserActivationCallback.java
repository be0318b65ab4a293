package com.bratano.gallery.model.csDataSource;

import com.bratano.services.CallResult;
import com.bratano.services.ResultCallback;

/**
 * Passes the initial user-activation query result to notifyUserActivation unchanged. The success and
 * Boolean checks happen there.
 */
class UserActivationCallback implements ResultCallback<CallResult> {

    final CloudDataSourceImpl cloudSource;

    UserActivationCallback(CloudDataSourceImpl cloudSource) {
        this.cloudSource = cloudSource;
    }

    @Override
    public void onResult(CallResult result) {
        onActivationChanged(result);
    }

    public void onActivationChanged(CallResult result) {
        cloudSource.notifyUserActivation(result);
    }
}
