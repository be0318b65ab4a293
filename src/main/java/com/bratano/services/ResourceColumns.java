/*
 * Column names and URIs for resource rows of the content provider.
 */
package com.bratano.services;

import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.OpenableColumns;

/**
 * Implementing BaseColumns and OpenableColumns brings in their _ID, DISPLAY_NAME and SIZE
 * constants, whose names also appear in PROJECTION.
 */
public class ResourceColumns
        implements BaseColumns, OpenableColumns {
    public static final Uri CONTENT_URI = ResourceUris.CONTENT_URI.buildUpon().appendPath("resources").build();
    /**
     * Every column of a resource row, from "_id" at index 0 to "salt" at index 21.
     */
    public static final String[] PROJECTION = new String[]{"_id", "type", "_data", "media_store_id", "taken_at", "_size", "height", "width", "last_modified_at", "_display_name", "mime_type", "state", "bucket_id", "bucket_display_name", "orientation", "latitude", "longitude", "duration", "upload_state", "upload_timestamp", "location", "salt"};

    public static Uri forId(long id) {
        // forId(42) gives CONTENT_URI with "/42" appended, i.e. ".../resources/42".
        return CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
    }
}
