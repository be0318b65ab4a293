package com.bratano.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.android.providers.media.MediaProvider;
import com.bratano.constellation.provider.ResourcesProvider;
import com.bratano.constellation.service.ConstellationService;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * The application as a device starts it: the device's media store, the cloud service and its
 * provider are there, and the storage permissions are granted. With -Dfolder=DIR the media store
 * holds what a scan of DIR finds.
 */
public class DeviceApplication extends GalleryApplication {
    static final ComponentName CLOUD_SERVICE = new ComponentName("com.bratano.constellation",
            "com.bratano.constellation.service.ConstellationService");

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaProvider.AUTHORITY);
        Robolectric.setupContentProvider(ResourcesProvider.class, ResourcesProvider.AUTHORITY);
        ConstellationService service = Robolectric.buildService(ConstellationService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(CLOUD_SERVICE,
                service.onBind(new Intent("com.bratano.services.NEXTBIT_STORAGE_SERVICE_BIND")));
        shadowOf(this).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String folder = System.getProperty("folder");
        if (folder != null) {
            MediaProvider.scan(this, new File(folder));
        }
        // A device starts each application in a new process, without the last one's Picasso.
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The graphics library looks its Java classes up once, on the first thread that needs them
        // (for a file descriptor); from a worker thread of the app's image loading that look-up
        // can fail ("Class not found: java/nio/FloatBuffer") and abort the process, so the main
        // thread makes it first.
        try (FileInputStream empty = new FileInputStream(File.createTempFile("empty", null, getCacheDir()))) {
            BitmapFactory.decodeFileDescriptor(empty.getFD());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
