/*
 * Handles only onSelfChanged, turning its flag into a successful CallResult so that
 * notifyUserActivation publishes a SignInState for true and BlankSnapshot for false. Other events
 * keep NoOpObserver's empty bodies.
 */
package com.bratano.gallery.model.csDataSource;

import com.bratano.gallery.logging.Log2;
import com.bratano.services.CallResult;
import com.bratano.services.Status;

class UserActivationObserver extends NoOpObserver {

    final CloudDataSourceImpl owner;

    UserActivationObserver(CloudDataSourceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSelfChanged(boolean selfChange) {
        Log2.debug(CloudDataSourceImpl.TAG, "NextbitPackageObserver: onUserActivationChanged, is activated? " + selfChange);
        owner.notifyUserActivation(new CallResult(Status.SUCCESS, selfChange));
    }
}
