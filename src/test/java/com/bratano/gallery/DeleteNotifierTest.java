/*
 * Writes pictures to one folder, scans them into the media store and opens the launcher screen
 * until the model holds that one album. It then deletes snapshots through the app's deleter, as
 * the screens do, and reads the toasts Robolectric records. A delete that ends while a screen is
 * resumed shows a count or an error text. After the screen is paused, a delete shows nothing.
 */
package com.bratano.gallery;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratano.gallery.main.MainActivity;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaSnapshot;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.schedulers.Schedulers;

/** Finished and failed deletes are told by a toast, only while a screen is resumed. */
@RunWith(RobolectricTestRunner.class)
public class DeleteNotifierTest {

    /** The launcher screen, once the media store's photos of one album (count given) are loaded. */
    private static ActivityController<MainActivity> mainWithPhotos(int count) throws Exception {
        File holiday = folder("Holiday");
        for (int i = 0; i < count; i++) {
            // Files are named 0.jpg, 1.jpg and so on, 40 by 30 pixels, stamped with the current
            // time.
            picture(holiday, i + ".jpg", 40, 30, System.currentTimeMillis());
        }
        // The scan must come before the screen is built, so the model's first load already finds
        // the album.
        scan(holiday);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // One bucket means the scanned folder has been loaded. Reading photos() before this point
        // could find an empty list.
        await(() -> GalleryApplication.getModel().getBucketList().size() == 1);
        return main;
    }

    private static List<MediaSnapshot> photos() {
        // The only bucket is cast to MediaBucket to get its snapshot list.
        return ((MediaBucket) GalleryApplication.getModel().getBucketList().iterator().next()).getMediaList();
    }

    /** Deletes as the screens do, through the app's deleter on a new thread, and waits for the end. */
    private static void delete(Collection<MediaSnapshot> snapshots) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // Both the error and the completion callbacks set the flag, so a failed delete also ends
        // the wait instead of timing out.
        GalleryApplication.getComponent().getMediaDeleter().delete(snapshots)
                .subscribeOn(Schedulers.newThread())
                .subscribe(result -> { }, error -> done.set(true), () -> done.set(true));
        await(done::get);
        // The toast is posted to the main looper, so that looper is run before the test asserts on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFinishedDeleteIsToldOnlyWhileAScreenIsResumed() throws Exception {
        ActivityController<MainActivity> main = mainWithPhotos(2);
        List<MediaSnapshot> photos = photos();

        delete(Collections.singletonList(photos.get(0)));
        // One picture gives the singular form, "1 photo".
        assertEquals("1 photo deleted", ShadowToast.getTextOfLatestToast());

        // With the only screen paused, no screen is resumed, so the second delete adds no toast
        // and the count stays at the first toast's 1.
        main.pause();
        delete(Collections.singletonList(photos.get(1)));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void severalDeletedFilesAreCountedAndAFailedDeleteIsTold() throws Exception {
        mainWithPhotos(3);

        delete(photos());
        // Three pictures give the plural form, "3 files".
        assertEquals("3 files deleted", ShadowToast.getTextOfLatestToast());

        // An empty list produces the failure text rather than "0 files deleted".
        delete(Collections.emptyList());
        assertEquals("The files could not be deleted.", ShadowToast.getTextOfLatestToast());
    }
}
