// Stand-in for the device's media store provider (authority "media"), which Robolectric does not
// have: one SQLite "files" table answering external/file, external/images/media and
// external/video/media (with /<id>), the app's raw SQL selections passed through. An insert needs
// only _data: the rest (name, bucket, mime type, media type, size, dimensions, date taken) is read
// from the file as the device's media scanner would. Deleting a row deletes its file, like the
// device's provider; reading needs READ_EXTERNAL_STORAGE, as on the device. scan(..) stands in for
// the media scanner run over a folder.
package com.android.providers.media;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaProvider extends ContentProvider {

    public static final String AUTHORITY = MediaStore.AUTHORITY;

    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    private static final Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final int TYPE_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    private static final int TYPE_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    private static final int FILES = 1;
    private static final int FILE_ID = 2;
    private static final int IMAGES = 3;
    private static final int IMAGE_ID = 4;
    private static final int VIDEO = 5;
    private static final int VIDEO_ID = 6;
    /**
     * Only these six paths on the external volume are matched in this stub. Other media store uris
     * that the platform provider serves, such as audio or the internal volume, give null from
     * query and insert here.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "external/file", FILES);
        MATCHER.addURI(AUTHORITY, "external/file/#", FILE_ID);
        MATCHER.addURI(AUTHORITY, "external/images/media", IMAGES);
        MATCHER.addURI(AUTHORITY, "external/images/media/#", IMAGE_ID);
        MATCHER.addURI(AUTHORITY, "external/video/media", VIDEO);
        MATCHER.addURI(AUTHORITY, "external/video/media/#", VIDEO_ID);
    }

    /** The extensions the scanner takes as pictures or videos. */
    private static final String[][] MIME_TYPES = {
            {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
            {"bmp", "image/x-ms-bmp"}, {"webp", "image/webp"}, {"mp4", "video/mp4"}, {"m4v", "video/mp4"},
            {"3gp", "video/3gpp"}, {"webm", "video/webm"}, {"mkv", "video/x-matroska"}};

    /**
     * Adds every picture and video under folder (and its subfolders) to the media store, as the
     * device's media scanner does, with one change notice per collection. Returns the number of
     * files found.
     */
    public static int scan(Context context, File folder) {
        List<ContentValues> found = new ArrayList<ContentValues>();
        collect(folder, found);
        return context.getContentResolver().bulkInsert(FILES_URI, found.toArray(new ContentValues[found.size()]));
    }

    private static void collect(File folder, List<ContentValues> found) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, found);
            } else if (mimeType(file) != null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                found.add(values);
            }
        }
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = getContext().openOrCreateDatabase("media-external.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS files (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " _data TEXT UNIQUE, _display_name TEXT, mime_type TEXT, media_type INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER, _size INTEGER,"
                + " width INTEGER, height INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The device's media store is read only with the storage permission.
        getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE, null);
        String[] args = whereArgs(uri, selectionArgs);
        if (args == null) {
            return null;
        }
        return db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Set<Integer> types = new HashSet<Integer>();
        long id = insertRow(uri, values, types);
        if (id < 0) {
            return null;
        }
        notifyChange(types);
        int match = MATCHER.match(uri);
        Uri base = match == IMAGES ? IMAGES_URI : match == VIDEO ? VIDEO_URI : FILES_URI;
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        Set<Integer> types = new HashSet<Integer>();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (insertRow(uri, row, types) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(types);
        return count;
    }

    /** Fills the row from the file at _data; a path already in the table is updated. */
    private long insertRow(Uri uri, ContentValues given, Set<Integer> types) {
        int match = MATCHER.match(uri);
        String path = given.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null || (match != FILES && match != IMAGES && match != VIDEO)) {
            return -1;
        }
        File file = new File(path);
        String mime = mimeType(file);
        ContentValues values = new ContentValues();
        values.put("_display_name", file.getName());
        values.put("mime_type", mime);
        values.put("media_type", mime == null ? 0 : mime.startsWith("video") ? TYPE_VIDEO : TYPE_IMAGE);
        String folder = file.getParent();
        values.put("bucket_id", folder.toLowerCase().hashCode());
        values.put("bucket_display_name", new File(folder).getName());
        values.put("datetaken", file.lastModified());
        values.put("_size", file.length());
        int[] size = dimensions(file, mime);
        values.put("width", size[0]);
        values.put("height", size[1]);
        values.putAll(given);
        types.add(values.getAsInteger("media_type"));

        Cursor c = db.query("files", new String[]{"_id"}, "_data=?", new String[]{path}, null, null, null);
        try {
            if (c.moveToFirst()) {
                long id = c.getLong(0);
                db.update("files", values, "_id=?", new String[]{String.valueOf(id)});
                return id;
            }
        } finally {
            c.close();
        }
        return db.insert("files", null, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] args = whereArgs(uri, selectionArgs);
        if (args == null) {
            return 0;
        }
        String where = where(uri, selection);
        Set<Integer> types = new HashSet<Integer>();
        Cursor c = db.query("files", new String[]{"_data", "media_type"}, where, args, null, null, null);
        try {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
                types.add(c.getInt(1));
            }
        } finally {
            c.close();
        }
        int count = db.delete("files", where, args);
        notifyChange(types);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This stub ignores the values and selection and changes no row, unlike the platform media
        // provider, which updates the matching rows and returns their count.
        return 0; // the app updates no media store rows
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor c = query(uri, new String[]{"_data"}, null, null, null);
        String path = null;
        if (c != null) {
            try {
                if (isItem(uri) && c.moveToFirst()) {
                    path = c.getString(0);
                }
            } finally {
                c.close();
            }
        }
        if (path == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        if (!isItem(uri)) {
            return null;
        }
        Cursor c = query(uri, new String[]{"mime_type"}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private static boolean isItem(Uri uri) {
        int match = MATCHER.match(uri);
        return match == FILE_ID || match == IMAGE_ID || match == VIDEO_ID;
    }

    /** The uri's own condition (media type, id) joined to the caller's selection. */
    private static String where(Uri uri, String selection) {
        switch (MATCHER.match(uri)) {
            case FILE_ID:
                return DatabaseUtils.concatenateWhere("_id=?", selection);
            case IMAGES:
            case VIDEO:
                return DatabaseUtils.concatenateWhere("media_type=?", selection);
            case IMAGE_ID:
            case VIDEO_ID:
                return DatabaseUtils.concatenateWhere("media_type=? AND _id=?", selection);
            default:
                return selection;
        }
    }

    /** The arguments for where(uri, selection), or null for a uri this provider does not serve. */
    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        String image = String.valueOf(TYPE_IMAGE);
        String video = String.valueOf(TYPE_VIDEO);
        switch (MATCHER.match(uri)) {
            case FILES:
                return selectionArgs == null ? new String[0] : selectionArgs;
            case FILE_ID:
                return join(new String[]{uri.getLastPathSegment()}, selectionArgs);
            case IMAGES:
                return join(new String[]{image}, selectionArgs);
            case VIDEO:
                return join(new String[]{video}, selectionArgs);
            case IMAGE_ID:
                return join(new String[]{image, uri.getLastPathSegment()}, selectionArgs);
            case VIDEO_ID:
                return join(new String[]{video, uri.getLastPathSegment()}, selectionArgs);
            default:
                return null;
        }
    }

    private static String[] join(String[] own, String[] given) {
        return given == null ? own : DatabaseUtils.appendSelectionArgs(own, given);
    }

    /** Tells observers of each touched images / video collection. */
    private void notifyChange(Set<Integer> types) {
        ContentResolver resolver = getContext().getContentResolver();
        if (types.contains(TYPE_IMAGE)) {
            resolver.notifyChange(IMAGES_URI, null);
        }
        if (types.contains(TYPE_VIDEO)) {
            resolver.notifyChange(VIDEO_URI, null);
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String[] entry : MIME_TYPES) {
            if (entry[0].equals(extension)) {
                return entry[1];
            }
        }
        return null;
    }

    /** Width and height: the image's bounds, or the video's metadata where it can be read. */
    private static int[] dimensions(File file, String mime) {
        int[] size = new int[2];
        if (mime != null && mime.startsWith("image")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // (decodeFile's close of its stream fails under Robolectric, so the stream is ours)
            try {
                InputStream in = new FileInputStream(file);
                try {
                    BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // unreadable: the dimensions stay 0
            }
            size[0] = Math.max(options.outWidth, 0);
            size[1] = Math.max(options.outHeight, 0);
        } else if (mime != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                size[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                size[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                // not readable here: the dimensions stay 0
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // nothing to release
                }
            }
        }
        return size;
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
