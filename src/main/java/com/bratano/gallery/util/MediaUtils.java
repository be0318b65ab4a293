/*
 * Static helpers for media: formatting sizes, pixel counts and durations, reading and updating
 * rows in the MediaStore files table, resolving URIs to existing local files, and building the
 * video-frame URIs that VideoFrameRequestHandler loads. getVideoFrameUri falls back to
 * getFileFromUri. For content URIs, that method reads the data column through getFilePathFromUri
 * and then checks the path with getExistingFile. The class cannot be instantiated, and its static
 * fields are set once at class load.
 */
package com.bratano.gallery.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.text.DecimalFormat;

import rx.Subscription;

public class MediaUtils {

    private static final String logTag = MediaUtils.class.getSimpleName();

    /**
     * Handler bound to the main looper, for posting work to the UI thread from any thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Groups thousands and keeps at most one decimal digit, so 1.5 prints as 1.5 and 2.0 prints as
     * 2.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");

    /**
     * Points at the external volume's files table, which covers all media types, not only images.
     */
    private static final Uri mediaFilesUri = MediaStore.Files.getContentUri("external");

    private MediaUtils() { }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String formatFileSize(long fileSizeBytes) {
        String fileSize;
        // Zero and negative sizes print as a bare 0, without a unit.
        if (fileSizeBytes <= 0) {
            fileSize = "0";
        } else {
            final String[] units = {"B", "kB", "MB", "GB", "TB"};
            // digitGroups is the whole part of log base 1024. For example, 1,572,864 bytes gives
            // 2, so the result is 1,572,864 / 1024^2 = 1.5 MB.
            int digitGroups = (int) (Math.log10(fileSizeBytes) / Math.log10(1024));
            fileSize = decimalFormat.format(fileSizeBytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
        return fileSize;
    }

    public static String formatMegapixels(long pixelCount) {
        String megaPixels;
        if (pixelCount <= 0) {
            megaPixels = "0 MP";
        } else {
            // Uses decimal millions, not 2^20, so 12,000,000 pixels prints 12 MP and 12,345,678
            // prints 12.3 MP.
            megaPixels = decimalFormat.format((float) pixelCount / 1000000.0) + " MP";
        }
        return megaPixels;
    }

    /**
     * Retrieve the id of the media in the MediaStore
     *
     * @param context   a valid context
     * @param localFile your local file
     * @return the id in media store
     */
    public static int getMediaStoreId(Context context, File localFile) {
        if (null == localFile) {
            throw new IllegalArgumentException("File is null");
        }

        final String path = localFile.getAbsolutePath();
        Cursor cursor = null;
        try {
            // Matches the absolute path against the DATA column and takes the id from the first
            // matching row.
            cursor = context.getContentResolver().query(mediaFilesUri,
                    new String[] { MediaStore.MediaColumns._ID },
                    MediaStore.MediaColumns.DATA + "=?", new String[] { path }, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            }
        } finally {
            // Closes the cursor on both the return path and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reached when the cursor is null or empty, so a file unknown to the MediaStore throws
        // instead of returning an id.
        throw new IllegalArgumentException("No file in media store");
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;

        if (uri != null) {
            final String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                // A provider may reject the DATA projection with IllegalArgumentException; that
                // case is logged and yields null.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex returns -1 for a missing column, which leaves the path null.
                    if (columnIndex != -1)
                        filePath = cursor.getString(columnIndex);
                }
            } catch (IllegalArgumentException e) {
                Log2.debugWithThrowable(logTag, "Couldn't get columns mapping, reset mapping", e);
            } finally {
                // closeQuietly accepts null, which covers a query that returned no cursor.
                IOUtils.closeQuietly(cursor);
            }
        }

        return filePath;
    }

    public static boolean updateMediaRow(Context context, int itemId, ContentValues values) {
        // Returns true when at least one row with this id was updated.
        return context.getContentResolver().update(mediaFilesUri, values,
                MediaStore.Files.FileColumns._ID + "=?", new String[]{String.valueOf(itemId)}) > 0;
    }

    public static void unsubscribeQuietly(Subscription subscription) {
        // Null subscriptions and ones already unsubscribed are skipped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static CharSequence formatDuration(Long duration) {
        // Minutes do not roll over into hours: 3,725,000 ms gives 62 minutes and 5 seconds,
        // printed as 62:05. A null duration throws NullPointerException on unboxing.
        final long sec = duration / 1000 % 60;
        final long min = duration / (60 * 1000);

        return String.format("%02d:%02d", min, sec);
    }

    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Tries the item's file path first, then resolves its URI. Returns null when
     * neither names an existing file.
     */
    public static Uri getVideoFrameUri(Context context, MediaItem mainItem, long frameTimeUs) {
        Uri videoFrameUri = null;
        // A null item or a null file path gives a null result.
        if (mainItem != null && mainItem.getFilePath() != null) {
            File filePath = new File(mainItem.getFilePath());
            // If the stored path no longer exists, the item's URI is resolved instead.
            if (filePath.exists()) {
                videoFrameUri = buildVideoFrameUri(filePath.getPath(), frameTimeUs);
            } else {
                filePath = getFileFromUri(context, mainItem.getUri());
                if (filePath != null && filePath.exists()) {
                    videoFrameUri = buildVideoFrameUri(filePath.getPath(), frameTimeUs);
                }
            }
        }
        return videoFrameUri;
    }

    /**
     * The scheme must equal VideoFrameRequestHandler.SCHEME_VIDEO_FRAME for that handler to accept
     * the URI. The handler parses the fragment with Long.parseLong, so it must hold a plain
     * integer.
     */
    private static Uri buildVideoFrameUri(String filePath, long frameTimeUs) {
        return new Uri.Builder()
                .scheme(VideoFrameRequestHandler.SCHEME_VIDEO_FRAME)
                .appendPath(filePath)
                .fragment(String.valueOf(frameTimeUs))
                .build();
    }

    /**
     * Resolves a file, schemeless absolute or content URI to an existing local file.
     *
     * @param context application context
     * @param uri     full URI path
     * @return the existing file, or null if it can't be resolved
     */
    public static File getFileFromUri(Context context, Uri uri) {
        File file = null;
        // Handles three URI forms: the file scheme, no scheme with an absolute path, and the
        // content scheme. Any other form, including a null URI, returns null.
        if (uri != null &&  "file".equals(uri.getScheme())) {
            Log2.debug(logTag, "Found file URI: " + uri.toString());
            file = getExistingFile(uri.getPath());
        } else if (uri != null &&  TextUtils.isEmpty(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith("/")) {
            Log2.debug(logTag, "Found absolute URI without schema: " + uri.toString());
            file = getExistingFile(uri.getPath());
        } else if (uri != null && "content".equals(uri.getScheme())) {
            Log2.debug(logTag, "Found content:// URI: " + uri.toString());
            // Content URIs resolve through the MediaStore DATA column, which yields null when the
            // provider has no such column.
            final String filePathFromUri = MediaUtils.getFilePathFromUri(context, uri);
            if (filePathFromUri != null) {
                file = getExistingFile(filePathFromUri);
            }
        }

        return file;
    }

    public static File getExistingFile(String path) {
        File file = null;
        // Null or empty paths return null without touching the filesystem.
        if (!TextUtils.isEmpty(path)) {
            final File candidate = new File(path);
            if (candidate.exists())
                file = candidate;
        }
        return file;
    }

}
