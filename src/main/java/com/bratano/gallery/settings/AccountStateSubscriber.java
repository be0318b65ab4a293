/*
 * Relays sign-in state changes to the presenter's view. A BlankSnapshot means signed out, and any
 * other state updates the account shown. Errors are only logged, leaving the view as it was.
 */
package com.bratano.gallery.settings;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BlankSnapshot;
import com.bratano.gallery.model.SignInState;
import com.bratano.gallery.util.LoggingSubscriber;

class AccountStateSubscriber extends LoggingSubscriber<SignInState> {
    final SettingsPresenter presenter;

    AccountStateSubscriber(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        Log2.errorWithThrowable(SettingsPresenter.tag, "Error while listening to Sign in changes", e);
    }

    @Override
    public void onNext(SignInState state) {
        if (state instanceof BlankSnapshot) {
            presenter.view.onSignedOut();
        } else {
            presenter.view.onAccountChanged(state);
        }
    }
}
