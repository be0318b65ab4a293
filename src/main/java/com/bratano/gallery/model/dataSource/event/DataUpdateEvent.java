package com.bratano.gallery.model.dataSource.event;

import android.net.Uri;

/**
 * A change reported for a URI. On its own it stands for a change of the whole data set, so it
 * asks for a full reload; UriUpdateEvent narrows it to one item.
 */
public class DataUpdateEvent {
    private final Uri uri;

    public DataUpdateEvent(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean requiresReload() {
        return true;
    }
}
