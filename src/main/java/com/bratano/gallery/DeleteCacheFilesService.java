/*
 * Background service, started by the daily alarm that GalleryApplication sets, that deletes
 * entries in the app cache directory not modified within the last 48 hours. Each intent runs one
 * sweep on the IntentService worker thread. A failure on one file is logged and the sweep goes on.
 */
package com.bratano.gallery;

import android.app.IntentService;
import android.content.Intent;

import com.bratano.gallery.logging.Log2;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DeleteCacheFilesService extends IntentService {

    private final static long maxAgeMillis = TimeUnit.HOURS.toMillis(48);

    private static final String TAG = DeleteCacheFilesService.class.getSimpleName();

    public DeleteCacheFilesService() {
        super("Cache deleter");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        deleteOldCacheFiles();
    }

    private void deleteOldCacheFiles() {
        final File[] files = getCacheDir().listFiles();
        // listFiles returns null when the directory is missing or cannot be read, and then there
        // is nothing to delete.
        if (files == null) {
            return;
        }

        for (final File file : files) {
            // Math.abs also keeps files stamped up to 48 hours in the future, for example after a
            // clock change; a lastModified of 0 counts as old.
            if (Math.abs(System.currentTimeMillis() - file.lastModified()) < maxAgeMillis) {
                continue;
            }
            Log2.debug(TAG, "Deleting file " + file.getAbsolutePath());
            try {
                // forceDelete removes a directory together with its contents, not only plain
                // files.
                FileUtils.forceDelete(file);
            }
            catch (final IOException e) {
                Log2.debugWithThrowable(TAG, "Error deleting file " + file.getAbsolutePath(), e);
            }
        }
    }

}
