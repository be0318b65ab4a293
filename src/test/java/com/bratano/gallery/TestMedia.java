package com.bratano.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.android.providers.media.MediaProvider;
import com.bratano.gallery.model.MediaBucket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.robolectric.RuntimeEnvironment;

/** Pictures on the device's storage, the media scanner, and waiting for the app's work. */
public final class TestMedia {
    private TestMedia() {
    }

    /** Writes a JPEG of the given size, last modified at the given time (ms). */
    public static File picture(File folder, String name, int width, int height, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(name.length() * 40 % 256, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * The device's camera folder, emptied. The app takes its path once per process, while
     * Robolectric gives each test another storage folder, so it is read from the app.
     */
    public static File cameraFolder() throws ReflectiveOperationException, IOException {
        Field path = MediaBucket.class.getDeclaredField("cameraPath");
        path.setAccessible(true);
        File folder = new File((String) path.get(null));
        FileUtils.deleteDirectory(folder);
        return folder;
    }

    /** Runs the media scanner over a folder, as the device does when files arrive. */
    public static void scan(File folder) {
        MediaProvider.scan(RuntimeEnvironment.getApplication(), folder);
    }

    /**
     * Runs the main looper with the clock moving on, as a device does, and waits for the app's
     * background threads, until the condition holds (5 s at most).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
