// Stand-in for the data of the cloud storage service (package com.bratano.constellation), which
// is not available: whether the account is signed in, the table of resources (SQLite) and the resources'
// bytes held "in the cloud" (a private folder). Shared by ResourcesProvider and
// ConstellationService; the device copy of a resource lives at its _data path and in the media
// store (authority "media"), reached through the ContentResolver like any other app.
package com.bratano.constellation.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.bratano.services.ResourceColumns;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceStore {

    /** Told when the user signs in or out. */
    public interface AccountListener {
        void onAccountChanged(boolean signedIn);
    }

    /** Told of a transfer's progress; returns false to stop it (cancel). */
    public interface Progress {
        boolean onProgress(long done, long total);
    }

    // The app's ResourceStateNames: 0 Restoring, 1 Restored, 3 Offloaded (cloud only).
    static final int STATE_RESTORING = 0;
    static final int STATE_RESTORED = 1;
    static final int STATE_OFFLOADED = 3;

    static final String TABLE = "resources";
    private static final Uri MEDIA_FILES = MediaStore.Files.getContentUri("external");
    private static final int THUMBNAIL_SIZE = 512;

    private static ResourceStore instance;

    /** One store per application (a test's fresh application gets a fresh store). */
    public static synchronized ResourceStore get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ResourceStore(app);
        }
        return instance;
    }

    private final Context context;
    final SQLiteDatabase db;
    private final File cloudDir;
    private final File thumbnailDir;
    private final List<AccountListener> listeners = new CopyOnWriteArrayList<AccountListener>();
    private volatile boolean signedIn;
    private volatile long bytesPerSecond;

    private ResourceStore(Context context) {
        this.context = context;
        db = context.openOrCreateDatabase("constellation-resources.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " type INTEGER, _data TEXT, media_store_id INTEGER, taken_at INTEGER, _size INTEGER,"
                + " height INTEGER, width INTEGER, _display_name TEXT, mime_type TEXT, state INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, location INTEGER, salt INTEGER)");
        cloudDir = new File(context.getFilesDir(), "constellation/cloud");
        thumbnailDir = new File(context.getFilesDir(), "constellation/thumbnails");
        cloudDir.mkdirs();
        thumbnailDir.mkdirs();
    }

    // ---- account ----

    public void setSignedIn(boolean value) {
        boolean changed = signedIn != value;
        signedIn = value;
        if (changed) {
            for (AccountListener listener : listeners) {
                listener.onAccountChanged(value);
            }
        }
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void addAccountListener(AccountListener listener) {
        listeners.add(listener);
    }

    /** The cloud's transfer speed for restores; 0 = as fast as the disk allows. */
    public void setTransferRate(long bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    // ---- resources ----

    /**
     * Uploads a device file: its bytes go to the cloud and a resource row is made from its media
     * store row (the file is put in the media store first if it is not there). With localCopy
     * false the device copy is then offloaded (its media store row and file are removed).
     */
    public long add(File file, boolean localCopy) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        long msId = mediaStoreId(file);
        if (msId == 0) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri inserted = resolver.insert(MEDIA_FILES, values);
            if (inserted == null) {
                throw new IllegalStateException("No media store (authority \"media\") to read " + file + " from");
            }
            msId = ContentUris.parseId(inserted);
        }
        ContentValues row = new ContentValues();
        Cursor c = resolver.query(ContentUris.withAppendedId(MEDIA_FILES, msId), new String[]{
                "_data", "media_type", "datetaken", "_size", "width", "height", "_display_name",
                "mime_type", "bucket_id", "bucket_display_name"}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                throw new IOException("Not in the media store: " + file);
            }
            row.put("_data", c.getString(0));
            row.put("type", c.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? 1 : 0);
            row.put("taken_at", c.getLong(2));
            row.put("_size", c.getLong(3));
            row.put("width", c.getLong(4));
            row.put("height", c.getLong(5));
            row.put("_display_name", c.getString(6));
            row.put("mime_type", c.getString(7));
            row.put("bucket_id", c.getLong(8));
            row.put("bucket_display_name", c.getString(9));
        } finally {
            c.close();
        }
        row.put("salt", System.currentTimeMillis());
        row.put("state", localCopy ? STATE_RESTORED : STATE_OFFLOADED);
        row.put("location", localCopy ? 1 : 0);
        row.put("media_store_id", localCopy ? msId : 0);
        long id = db.insert(TABLE, null, row);
        try {
            FileUtils.copyFile(file, cloudFile(id));
        } catch (IOException e) {
            db.delete(TABLE, "_id=?", args(id));
            throw e;
        }
        if (!localCopy) {
            deleteDeviceCopy(row.getAsString("_data"), msId);
        }
        notifyChange(id);
        return id;
    }

    /**
     * Copies the cloud's bytes of resource id to its _data path, reporting progress, and puts the
     * restored file in the media store. Returns a status code: 0, -1 cancelled, -11 unknown
     * resource, -8 on an I/O failure.
     */
    public int restore(long id, Progress progress) {
        String path;
        Cursor c = db.query(TABLE, new String[]{"_data"}, "_id=?", args(id), null, null, null);
        try {
            if (!c.moveToFirst()) {
                return -11;
            }
            path = c.getString(0);
        } finally {
            c.close();
        }
        File target = new File(path);
        File source = cloudFile(id);
        if (!source.exists()) {
            return -11;
        }
        setState(id, STATE_RESTORING);
        File part = new File(target.getParentFile(), "." + target.getName() + ".part");
        int status;
        try {
            target.getParentFile().mkdirs();
            status = !copy(source, part, progress) ? -1 : part.renameTo(target) ? 0 : -8;
        } catch (IOException e) {
            status = -8;
        }
        if (status != 0) {
            part.delete();
            setState(id, STATE_OFFLOADED);
            return status;
        }
        ContentValues ms = new ContentValues();
        ms.put(MediaStore.MediaColumns.DATA, target.getAbsolutePath());
        Uri msUri = context.getContentResolver().insert(MEDIA_FILES, ms);
        ContentValues values = new ContentValues();
        values.put("state", STATE_RESTORED);
        values.put("location", 1);
        values.put("media_store_id", msUri == null ? 0 : ContentUris.parseId(msUri));
        values.put("salt", System.currentTimeMillis());
        db.update(TABLE, values, "_id=?", args(id));
        notifyChange(id);
        return 0;
    }

    private void setState(long id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        db.update(TABLE, values, "_id=?", args(id));
        notifyChange(id);
    }

    /**
     * Makes a thumbnail of resource id that fits width x height (0 = the default size) from its
     * device copy or the cloud's bytes. Returns a status code: 0, -11 unknown, -8 not decodable.
     */
    public int makeThumbnail(long id, int width, int height) {
        String path;
        boolean video;
        Cursor c = db.query(TABLE, new String[]{"_data", "type", "state"}, "_id=?", args(id), null, null, null);
        try {
            if (!c.moveToFirst()) {
                return -11;
            }
            path = c.getString(0);
            video = c.getInt(1) == 1;
            if (c.getInt(2) != STATE_RESTORED || !new File(path).exists()) {
                path = cloudFile(id).getAbsolutePath();
            }
        } finally {
            c.close();
        }
        if (!new File(path).exists()) {
            return -11;
        }
        width = width > 0 ? width : THUMBNAIL_SIZE;
        height = height > 0 ? height : THUMBNAIL_SIZE;
        File thumbnail = thumbnailFile(id);
        try {
            Bitmap bitmap;
            if (video) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    bitmap = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    bitmap = null;
                } finally {
                    retriever.release();
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decode(path, options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                if (sample == 1 && options.outWidth > 0) {
                    FileUtils.copyFile(new File(path), thumbnail);
                    return 0;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                bitmap = decode(path, options);
            }
            if (bitmap == null) {
                return -8;
            }
            OutputStream out = new FileOutputStream(thumbnail);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return 0;
        } catch (IOException e) {
            thumbnail.delete();
            return -8;
        }
    }

    // (decodeFile's close of its stream fails under Robolectric, so the stream is ours)
    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Removes a resource everywhere: the cloud's bytes, its thumbnail, the device copy, the row. */
    public void delete(long id) {
        Cursor c = db.query(TABLE, new String[]{"_data", "media_store_id", "state"}, "_id=?", args(id), null, null, null);
        try {
            if (!c.moveToFirst()) {
                return;
            }
            if (c.getInt(2) == STATE_RESTORED) {
                deleteDeviceCopy(c.getString(0), c.getLong(1));
            }
        } finally {
            c.close();
        }
        cloudFile(id).delete();
        thumbnailFile(id).delete();
        db.delete(TABLE, "_id=?", args(id));
        notifyChange(id);
    }

    private void deleteDeviceCopy(String path, long msId) {
        if (msId != 0) {
            context.getContentResolver().delete(MEDIA_FILES, "_id=?", args(msId));
        }
        new File(path).delete();
    }

    // ---- files ----

    /** The device copy of a resource, or null when there is none. */
    File localFile(long id) {
        Cursor c = db.query(TABLE, new String[]{"_data", "state"}, "_id=?", args(id), null, null, null);
        try {
            if (c.moveToFirst() && c.getInt(1) == STATE_RESTORED) {
                File file = new File(c.getString(0));
                return file.exists() ? file : null;
            }
            return null;
        } finally {
            c.close();
        }
    }

    File thumbnailFile(long id) {
        return new File(thumbnailDir, String.valueOf(id));
    }

    File cloudFile(long id) {
        return new File(cloudDir, String.valueOf(id));
    }

    private long mediaStoreId(File file) {
        Cursor c = context.getContentResolver().query(MEDIA_FILES, new String[]{"_id"}, "_data=?",
                new String[]{file.getAbsolutePath()}, null);
        try {
            return c != null && c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** Copies in about ten steps at the transfer rate; returns false when progress asks to stop. */
    private boolean copy(File from, File to, Progress progress) throws IOException {
        long total = from.length();
        int step = (int) Math.max(1, Math.min(64 * 1024, (total + 9) / 10));
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[step];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                long rate = bytesPerSecond;
                if (rate > 0) {
                    try {
                        Thread.sleep(n * 1000L / rate);
                    } catch (InterruptedException e) {
                        return false;
                    }
                }
                if (!progress.onProgress(done, total)) {
                    return false;
                }
            }
            return true;
        } finally {
            in.close();
            out.close();
        }
    }

    void notifyChange(long id) {
        context.getContentResolver().notifyChange(ResourceColumns.forId(id), null);
    }

    static String[] args(long id) {
        return new String[]{String.valueOf(id)};
    }
}
