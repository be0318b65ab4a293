/*
 * Robolectric tests of restoring a cloud-only image from the viewer. cloudOnly signs in to
 * ConstellationService, writes and scans camera pictures, adds each one as a resource and
 * throttles the transfer rate, so a restore stays in progress until a test sets the rate to 0.
 * openViewer opens the camera album, taps the item and returns the pager's first ItemImage once
 * its photo has a drawable. zoomIn double-taps that photo, which starts the restore. The tests
 * read the item's message text, whether its notification view and cancel button are visible, and
 * the system notifications. The last two tests drive ItemImage progress and NotificationView
 * directly without a viewer.
 */
package com.bratano.gallery.mediashow.items;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.TestMedia;
import com.bratano.gallery.albumdetail.AlbumDetailActivity;
import com.bratano.gallery.mediarestore.result.RestoreSuccess;
import com.bratano.gallery.mediashow.MediaShowActivity;
import com.bratano.gallery.mediashow.SlideshowViewPager;
import com.bratano.gallery.mediashow.ExternalPreviewActivity;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.TimeRange;
import com.bratano.gallery.util.NotificationView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A cloud-only image in the viewer is restored through the cloud service. */
@RunWith(RobolectricTestRunner.class)
public class ItemRestoreTest {
    /**
     * pager and viewer are set only by openViewer, so tests that use them must call it first.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SlideshowViewPager pager;
    private ActivityController<MediaShowActivity> viewer;

    /** Camera pictures, newest first, each moved to the cloud (its device copy removed). */
    private File[] cloudOnly(String... names) throws Exception {
        ConstellationService.signIn(app);
        File camera = TestMedia.cameraFolder();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = picture(camera, names[i], 400, 200, System.currentTimeMillis() - i * 1000L);
        }
        scan(camera);
        // The transfer rate is based only on the first file's length.
        long size = files[0].length();
        for (File file : files) {
            ConstellationService.addResource(app, file, false);
        }
        // Ten seconds a picture: a restore goes on until the test lifts the limit (rate 0).
        ConstellationService.setTransferRate(app, size / 10);
        return files;
    }

    /** Taps the first item of the camera album, opens the viewer and returns its first page. */
    private ItemImage openViewer() throws Exception {
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(app, MediaBucket.cameraBucketId)).setup().get();
        final RecyclerView grid = album.findViewById(R.id.images);
        // Waits for more than one child and then taps child 1, which the helper treats as the
        // first item of the camera album.
        await(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        viewer = Robolectric.buildActivity(MediaShowActivity.class, shadowOf(album).getNextStartedActivity()).setup();
        pager = viewer.get().findViewById(R.id.viewpager);
        // A width above zero means the page has been laid out, so touches at (100, 100) land on
        // the photo.
        await(() -> pager.getChildCount() > 0 && pager.getChildAt(0).getWidth() > 0);
        ItemImage item = (ItemImage) pager.getChildAt(0);
        // The cloud thumbnail must already be set before zoomIn runs, and the first test keeps it
        // for comparison.
        await(() -> photo(item) != null);
        return item;
    }

    /** A double tap on the photo: it zooms in, which asks for the full picture. */
    private static void zoomIn(ItemImage item) {
        View photo = item.findViewById(R.id.photoView);
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs 150 ms apart at (100, 100), each up 50 ms after its down, are sent
        // straight to the photo view as a double tap.
        for (long at : new long[]{t, t + 150}) {
            photo.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
    }

    private static Drawable photo(ItemImage item) {
        return ((android.widget.ImageView) item.findViewById(R.id.photoView)).getDrawable();
    }

    private static String message(ItemImage item) {
        return ((TextView) item.findViewById(R.id.message)).getText().toString();
    }

    private static boolean shown(ItemImage item, int id) {
        return item.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private List<Notification> notifications() {
        // All notifications posted through the system notification manager, read from its shadow.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void zoomingACloudOnlyImageRestoresItShowingProgressThenTheRestoredCopy() throws Exception {
        File file = cloudOnly("sea.jpg")[0];
        ItemImage item = openViewer();
        // The thumbnail drawable is kept so the test can check later that the restored image
        // replaces it.
        Drawable cloudThumbnail = photo(item);

        zoomIn(item);
        assertTrue(shown(item, R.id.notification_view));
        assertTrue(shown(item, R.id.cancel));
        // The pattern accepts 1 to 99 percent, so the restore has started but not finished. The
        // throttle holds it there while the file is still missing on the device.
        await(() -> message(item).matches("Restoring [1-9][0-9]?%"));
        assertFalse(file.exists());
        // Lifting the limit lets the restore finish, after which the file exists and the item
        // counts as local.
        ConstellationService.setTransferRate(app, 0);
        await(() -> message(item).equals("Restored"));
        assertTrue(file.exists());
        assertTrue(item.getMedia().isLocal());
        assertFalse(shown(item, R.id.cancel));
        await(() -> photo(item) != cloudThumbnail);
        await(() -> !shown(item, R.id.notification_view));
        // A restore that finishes on screen posts no system notification.
        assertEquals(0, notifications().size());
    }

    @Test
    public void cancelStopsTheRestore() throws Exception {
        File file = cloudOnly("sea.jpg")[0];
        ItemImage item = openViewer();
        zoomIn(item);
        await(() -> message(item).matches("Restoring [1-9][0-9]?%"));

        item.findViewById(R.id.cancel).performClick();
        await(() -> !shown(item, R.id.notification_view));
        // Unthrottled, a restore that went on would end at once with the file: the cancelled one
        // ends without it, and its end shows nothing.
        ConstellationService.setTransferRate(app, 0);
        // Waits until the model no longer tracks a restore for the item, so the checks below run
        // after the cancelled restore has ended.
        await(() -> !GalleryApplication.getModel().hasRestore(item.getMedia()));
        assertFalse(file.exists());
        assertFalse(shown(item, R.id.notification_view));
        assertEquals(0, notifications().size());
    }

    /** In the viewer while the zoom restores the image: it says so until the viewer is left. */
    @Test
    public void setAsWhileTheImageRestoresSaysSoUntilTheViewerIsLeft() throws Exception {
        cloudOnly("sea.jpg");
        ItemImage item = openViewer();
        zoomIn(item);
        await(() -> message(item).matches("Restoring [1-9][0-9]?%"));

        // Set-as during a restore shows the restore-in-progress dialog, and stopping the viewer
        // closes it.
        shadowOf(viewer.get()).clickMenuItem(R.id.action_set_picture_as);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.restore_in_progress_title), shadowOf(info).getTitle());
        viewer.pause().stop();
        assertFalse(info.isShowing());
    }

    @Test
    public void aRestoreFinishedOffScreenPostsTheRestoredNotification() throws Exception {
        File file = cloudOnly("sea.jpg", "sky.jpg")[0];
        ItemImage item = openViewer();
        zoomIn(item);
        // Moving to page 1 before the throttle is lifted means the first picture's restore
        // finishes off screen. That posts one notification whose View action opens
        // ExternalPreviewActivity.
        pager.setCurrentItem(1, false);
        ConstellationService.setTransferRate(app, 0);
        await(() -> file.exists());
        await(() -> notifications().size() == 1);

        Notification notification = notifications().get(0);
        assertEquals("File restored", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("View", notification.actions[0].title);
        assertEquals(ExternalPreviewActivity.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aFailedRestoreShowsTheErrorAndHides() throws Exception {
        cloudOnly("sea.jpg");
        ItemImage item = openViewer();
        // Signing out before the zoom makes the restore fail. The failure message shows without a
        // cancel button, and then the notification view hides.
        ConstellationService.signOut(app);

        zoomIn(item);
        await(() -> message(item).equals("Restore failed"));
        assertFalse(shown(item, R.id.cancel));
        await(() -> !shown(item, R.id.notification_view));
    }

    /** Bytes restored over bytes to restore, in whole percents below 100 until the file is there. */
    @Test
    public void progressShowsInWholePercentsBelowAHundred() throws Exception {
        ItemImage item = new ItemImage(app);
        long gigabyte = 1L << 30;
        // 3 GiB of 4 GiB gives 75%. These byte counts are beyond int range, so the check covers
        // sizes that large.
        item.updateRestoreProgress(new RestoreSuccess(null, new TimeRange<Long>(3 * gigabyte, 4 * gigabyte)));
        assertEquals("Restoring 75%", message(item));
        // the service's last report, nothing of nothing, is not yet done
        item.updateRestoreProgress(new RestoreSuccess(null, new TimeRange<Long>(0, 0)));
        // Zero of zero bytes counts as not yet done and shows 99%, not 100% and not a division
        // error.
        await(() -> message(item).equals("Restoring 99%"));
        item.updateRestoreProgress(new RestoreSuccess(null, new TimeRange<Long>(537, 1000)));
        // 537 of 1000 is 53.7%, shown as 53: the percent is cut down to a whole number, not
        // rounded.
        await(() -> message(item).equals("Restoring 53%"));
        // bytes arrive before the total is known: nothing is done yet
        item.updateRestoreProgress(new RestoreSuccess(null, new TimeRange<Long>(5, 0)));
        // 5 bytes of an unknown total of 0 shows 0%.
        await(() -> message(item).equals("Restoring 0%"));
    }

    /** A restore that starts while the last one's notification slides away shows its own. */
    @Test
    public void aNotificationShownWhileTheLastOneHidesStaysShown() {
        NotificationView notification = new NotificationView(app);
        // The view is shown, then hidden with true and shown again with true while that hide is
        // still under way. After idling it must be VISIBLE.
        notification.show(false);
        notification.hide(true);
        notification.show(true);
        TestMedia.idle(1000);
        assertEquals(View.VISIBLE, notification.getVisibility());
    }
}
