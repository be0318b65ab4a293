/*
 * Base content URI for the resource provider, plus a helper that marks a URI for download.
 */
package com.bratano.services;

import android.net.Uri;

public class ResourceUris {
    public static final Uri CONTENT_URI = Uri.parse("content://com.bratano.constellation.provider.resources");

    public static Uri withDownloadFlag(Uri uri) {
        // Adds "download=true" after any existing query parameters; e.g. ".../resources/7" becomes
        // ".../resources/7?download=true".
        return uri.buildUpon().appendQueryParameter("download", "true").build();
    }
}
