package com.bratano.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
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

    /** A folder of the device's storage. */
    public static File folder(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** Writes a file of that many zero bytes (a video to the scanner by its name), last modified then (ms). */
    public static File video(File folder, String name, int bytes, long modified) throws IOException {
        File file = new File(folder, name);
        FileUtils.writeByteArrayToFile(file, new byte[bytes]);
        file.setLastModified(modified);
        return file;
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

    /** Runs the main looper's work due within the next ms milliseconds, the clock moving on. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper with the clock moving on, as a device does, and waits for the app's
     * background threads, until the condition holds (5 s at most).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle(10);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
