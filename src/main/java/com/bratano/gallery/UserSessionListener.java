/*
 * Clears the Picasso memory cache whenever the account changes or the user signs out, so images
 * loaded before the change are not served from that cache afterwards.
 */
package com.bratano.gallery;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.SignInState;
import com.bratano.gallery.settings.SettingsView;

/**
 * Both account events call clear() on the cache obtained through GalleryApplication.getComponent(), not
 * through the stored application field.
 */
class UserSessionListener implements SettingsView {
    final GalleryApplication application;

    UserSessionListener(GalleryApplication application) {
        this.application = application;
    }

    @Override
    public void onAccountChanged(SignInState state) {
        Log2.debug(GalleryApplication.TAG, "GalleryApplication.onUserSignedIn(...) -> " + state);
        // getPicassoCache() is DoubleCheck-cached, so this clears the same LruCache instance that
        // was passed to providePicasso.
        GalleryApplication.getComponent().getPicassoCache().clear();
    }

    @Override
    public void onSignedOut() {
        Log2.debug(GalleryApplication.TAG, "GalleryApplication.onUserSignedOut()");
        GalleryApplication.getComponent().getPicassoCache().clear();
    }
}
