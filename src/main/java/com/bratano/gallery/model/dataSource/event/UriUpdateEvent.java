/*
 * Update event for a single content URI whose last path segment is a numeric id; it never asks for
 * a full reload.
 */
package com.bratano.gallery.model.dataSource.event;

import android.net.Uri;
import android.text.TextUtils;

public class UriUpdateEvent extends DataUpdateEvent {
    public UriUpdateEvent(Uri itemUri) {
        super(itemUri);

        if (!isValidResourceUri(itemUri)) {
            throw new IllegalArgumentException("Uri must contain resource id");
        }
    }

    /**
     * Valid only when the URI is non-null and its last segment is non-empty and parses as a long:
     * a URI ending in /42 passes, one ending in /images does not.
     */
    private static boolean isValidResourceUri(Uri uri) {
        if (uri != null) {
            final String lastSegment = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(lastSegment)) {
                try {
                    Long.parseLong(lastSegment);
                    return true;
                } catch (NumberFormatException e) { /* do nothing */ }
            }
        }

        return false;
    }

    @Override
    public boolean requiresReload() {
        return false;
    }
}
