package com.bratano.gallery;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaItem;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Manages access to the external storage, reading and writing files.
 */
public class FileManager {

    /**
     * Resolved once, when the class loads, under the public DCIM directory.
     */
    private static final String CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";

    private final Context context;

    public FileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the application's cache directory.
     */
    public File getCacheDirectory() {
        return context.getCacheDir();
    }

    /**
     * Creates an empty file for an edited copy of the item, in the directory
     * returned by {@link #getCacheDirectory()}.
     */
    public synchronized File createEditFile(MediaItem mediaItem) throws IOException {
        // Tries name_edit(1).ext, name_edit(2).ext and so on until one is free; synchronized so
        // two callers in this process cannot get the same name.
        int n = 1;
        String basename = FilenameUtils.getBaseName(mediaItem.getFilePath());
        String ext = FilenameUtils.getExtension(mediaItem.getFilePath());

        // A file path without a base name or an extension is rejected with IOException.
        if(TextUtils.isEmpty(ext) || TextUtils.isEmpty(basename)) {
            throw new IOException("Invalid path: " + mediaItem.getFilePath());
        }

        File dir = getCacheDirectory();

        while (true) {
            String filename = String.format(Locale.ENGLISH, "%s_edit(%d).%s", basename, n, ext);

            File hopefullyNotExistentFile = new File(dir, filename);
            if (!hopefullyNotExistentFile.exists()) {
                // The empty file is created so that we don't generate a file name
                // that already exists.
                hopefullyNotExistentFile.createNewFile();
                return hopefullyNotExistentFile;
            }

            n++;
        }
    }

    /**
     * Returns a path only; unlike createEditFile, nothing is created on disk.
     */
    public synchronized File createTimestampedEditFile(MediaItem mediaItem) {
        File dir;

        // Items in smart storage are saved under the camera directory
        boolean libraryFile = mediaItem.getFilePath().contains(".SmartStorage");
        if (libraryFile) {
            // Camera bucket items go into the camera directory itself; other smart storage items
            // go into a subdirectory named after the item's bucket.
            if (mediaItem.getBucketId() == MediaBucket.cameraBucketId) {
                dir = new File(CAMERA_DIR);
            } else {
                dir = new File(CAMERA_DIR + File.separator + mediaItem.getBucketName());
            }
        } else {
            dir = new File(FilenameUtils.getFullPath(mediaItem.getFilePath()));
        }

        String basename = FilenameUtils.getBaseName(mediaItem.getFilePath());
        String ext = FilenameUtils.getExtension(mediaItem.getFilePath());

        while (true) {
            // Example: photo.jpg at time 1500000000000 gives photo_edit_1500000000000.jpg.
            String filename = String.format(Locale.ENGLISH, "%s_edit_%d.%s", basename, System.currentTimeMillis(), ext);

            File hopefullyNotExistentFile = new File(dir, filename);
            if (!hopefullyNotExistentFile.exists()) {
                return hopefullyNotExistentFile;
            }
        }
    }
}
