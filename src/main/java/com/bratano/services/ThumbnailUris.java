/*
 * Builds thumbnail URIs below the provider's content URI.
 */
package com.bratano.services;

import android.graphics.Point;
import android.net.Uri;

public class ThumbnailUris {
    public static final Uri THUMBNAILS_URI = ResourceUris.CONTENT_URI.buildUpon().appendPath("thumbnails").build();

    public static Uri forId(long id) {
        return THUMBNAILS_URI.buildUpon().appendPath(String.valueOf(id)).build();
    }

    public static Uri forIdWithSize(long id, Point point) {
        Uri.Builder builder = ThumbnailUris.forId(id).buildUpon();
        if (point != null) {
            // E.g. forIdWithSize(5, new Point(200, 100)) gives ".../thumbnails/5?x=200&y=100"; a
            // null point gives ".../thumbnails/5".
            builder.appendQueryParameter("x", String.valueOf(point.x)).appendQueryParameter("y", String.valueOf(point.y));
        }
        return builder.build();
    }
}
