/*
 * Callbacks the settings presenter uses to report sign-in state to the screen.
 */
package com.bratano.gallery.settings;

import com.bratano.gallery.model.SignInState;

public interface SettingsView {
    void onAccountChanged(SignInState state);

    void onSignedOut();
}
