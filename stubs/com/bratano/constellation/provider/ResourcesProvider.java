// Stand-in for the cloud storage service's resources provider (authority
// com.bratano.constellation.provider.resources), which is not available: the rows of
// ResourceStore for resources[/<id>] queries (the app's raw SQL selections pass through), and
// the files of resources/<id> (the device copy, else the cloud's while signed in) and
// thumbnails/<id> (download=true makes a missing thumbnail while signed in).
package com.bratano.constellation.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bratano.services.ResourceColumns;
import com.bratano.services.ResourceUris;

import java.io.File;
import java.io.FileNotFoundException;

public class ResourcesProvider extends ContentProvider {

    public static final String AUTHORITY = ResourceUris.CONTENT_URI.getAuthority();

    private static final int RESOURCES = 1;
    private static final int RESOURCE_ID = 2;
    private static final int THUMBNAIL_ID = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "resources", RESOURCES);
        MATCHER.addURI(AUTHORITY, "resources/#", RESOURCE_ID);
        MATCHER.addURI(AUTHORITY, "thumbnails/#", THUMBNAIL_ID);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == RESOURCE_ID) {
            selection = DatabaseUtils.concatenateWhere("_id=?", selection);
            String[] id = {uri.getLastPathSegment()};
            selectionArgs = selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
        } else if (match != RESOURCES) {
            return null;
        }
        Cursor cursor = store().db.query(ResourceStore.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ResourceColumns.CONTENT_URI);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = MATCHER.match(uri);
        long id = match == RESOURCE_ID || match == THUMBNAIL_ID ? Long.parseLong(uri.getLastPathSegment()) : -1;
        File file = null;
        if (match == RESOURCE_ID) {
            file = store().localFile(id);
            if (file == null && store().isSignedIn()) {
                file = store().cloudFile(id);
            }
        } else if (match == THUMBNAIL_ID) {
            file = store().thumbnailFile(id);
            if (!file.exists() && "true".equals(uri.getQueryParameter("download")) && store().isSignedIn()) {
                store().makeThumbnail(id, 0, 0);
            }
        }
        if (file == null || !file.exists()) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null; // nothing asks for the type
    }

    // Resources are added and removed by the service (ConstellationService), not through here.

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read-only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only: " + uri);
    }

    private ResourceStore store() {
        return ResourceStore.get(getContext());
    }
}
