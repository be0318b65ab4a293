/*
 * Shows the outcome of restoreMedia: a URI to share, a restoring state, or not available.
 */
package com.bratano.gallery.mediaactions;

import android.net.Uri;

public interface ShareView {

    void showRestoring();

    void shareUri(Uri uri);

    void showNotAvailable();
}
