/*
 * Robolectric tests of MediaShowActivity, the full-screen viewer started from an album grid.
 * pictures writes Holiday pictures one minute apart, so their newest-first order is known. album
 * scans the folder, opens the album through AlbumDetailActivityTest.openAlbum and waits for its
 * cells. viewer builds MediaShowActivity from the album's next started intent and waits until
 * every page has a view. touch sends events through the activity's dispatchTouchEvent, so they
 * reach the views the way device input does. The tests cover paging, toggling the bars, zoom,
 * store updates, slideshow timing and stopping, editing through FilterShowActivity, and how
 * deletions move or close the viewer.
 */
package com.bratano.gallery.mediashow;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.idle;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static com.bratano.gallery.albumdetail.AlbumDetailActivityTest.openAlbum;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.gallery3d.filtershow.FilterShowActivity;
import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.albumdetail.AlbumDetailActivity;
import com.bratano.gallery.albumdetail.AlbumImageView;
import com.bratano.gallery.mediashow.items.PlaybackItem;
import com.bratano.gallery.model.MediaSnapshot;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The viewer, its slideshow and edit, and the start position the viewer keeps. */
@RunWith(RobolectricTestRunner.class)
public class MediaShowActivityTest {

    /** Pictures p0.jpg (newest) .. p(n-1).jpg in the Holiday folder. */
    static void pictures(int count, int width, int height) throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            // Each picture is one minute older than the one before it, so p0 is newest and the
            // grid shows p0, p1, p2 and so on.
            picture(folder("Holiday"), "p" + i + ".jpg", width, height, now - i * 60000L);
        }
    }

    /** The scanned Holiday folder opened from the launcher: the album screen showing its items. */
    public static AlbumDetailActivity album(int count) throws Exception {
        scan(folder("Holiday"));
        AlbumDetailActivity album = openAlbum().get();
        // Waits for exactly count item cells; other grid children are not counted.
        await(() -> cells(album).size() == count);
        return album;
    }

    /** The album screen's item cells, newest first. */
    public static List<View> cells(AlbumDetailActivity album) {
        RecyclerView grid = album.findViewById(R.id.images);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only AlbumImageView children are item cells; children of other types are skipped, so
            // indexes here are item positions.
            if (grid.getChildAt(i) instanceof AlbumImageView) cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    /** Deletes an item from the media store, as another app would. */
    static void delete(MediaSnapshot item) {
        // The model maps the snapshot to its store URI, and the row is deleted through the content
        // resolver rather than through the viewer.
        RuntimeEnvironment.getApplication().getContentResolver().delete(GalleryApplication.getModel().getItem(item).getUri(), null, null);
    }

    /** Starts the viewer the album screen asked for and waits for its pages. */
    static ActivityController<MediaShowActivity> viewer(Activity from) throws Exception {
        ActivityController<MediaShowActivity> c = Robolectric.buildActivity(MediaShowActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        SlideshowViewPager pager = c.get().findViewById(R.id.viewpager);
        // Waits until the adapter has pages and the pager has a child for each of them, so photo
        // and shown can find any page in these small albums.
        await(() -> pager.getAdapter().getCount() > 0 && pager.getChildCount() == pager.getAdapter().getCount());
        return c;
    }

    /** The file shown on the viewer's current page. */
    static String shown(MediaShowActivity viewer) {
        // The current page's snapshot is mapped through the model to its file path, and only the
        // file name is returned.
        return new File(GalleryApplication.getModel().getItem(viewer.getState().getSnapshot()).getFilePath()).getName();
    }

    static ImageView photo(MediaShowActivity viewer) {
        SlideshowViewPager pager = viewer.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Children are matched by snapshot rather than by index, because a pager's child order
            // need not follow page order.
            if (((PlaybackItem) pager.getChildAt(i)).getMediaSnapshot().equals(viewer.getState().getSnapshot())) {
                return pager.getChildAt(i).findViewById(R.id.photoView);
            }
        }
        return null;
    }

    /** A finger going down and up at x (through the window, as the device delivers it). */
    static void touch(Activity activity, float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first event is DOWN, the last is UP and any in between are MOVE. All share one
            // down time, so they form one gesture at y 200. With two x values there is no MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs[i], 200, 0));
            idle(16);
        }
    }

    static void tap(Activity activity) {
        touch(activity, 160, 160);
        // The 400 ms pause after the tap keeps the next tap from counting as the second half of a
        // double tap; the zoom step uses a 100 ms gap for that.
        idle(400);
    }

    @Test
    public void aTappedItemOpensInAPagerThatSwipesTogglesBarsZoomsAndFollowsTheStore() throws Exception {
        pictures(3, 1200, 900);
        AlbumDetailActivity album = album(3);
        // Cell 1 is p1, so the viewer must open at position 1.
        cells(album).get(1).performClick();
        MediaShowActivity viewer = viewer(album).get();
        SlideshowViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("p1.jpg", shown(viewer));

        // Dragging left from x 300 to x 20 pages forward to the older p2.
        touch(viewer, 300, 250, 180, 100, 20);
        idle(1000);
        assertEquals("p2.jpg", shown(viewer));

        View fab = viewer.findViewById(R.id.fab);
        // A single tap hides the action bar and the button together, and a second tap shows both
        // again.
        tap(viewer);
        assertFalse(viewer.getSupportActionBar().isShowing());
        assertFalse(fab.isShown());
        tap(viewer);
        assertTrue(viewer.getSupportActionBar().isShowing());
        assertTrue(fab.isShown());

        ImageView photo = photo(viewer);
        // At first the drawable is narrower than the 1200-pixel source, a scaled-down copy. The
        // double tap below must load the full 1200 width.
        assertTrue(photo.getDrawable().getIntrinsicWidth() < 1200);
        touch(viewer, 160, 160);
        idle(100);
        touch(viewer, 160, 160);
        await(() -> photo.getDrawable().getIntrinsicWidth() == 1200);

        // new.jpg is the newest picture, so it is inserted at position 0. That moves p2 from index
        // 2 to 3, and the viewer stays on p2.
        scan(picture(folder("Holiday"), "new.jpg", 40, 30, System.currentTimeMillis()).getParentFile());
        await(() -> pager.getAdapter().getCount() == 4);
        assertEquals("p2.jpg", shown(viewer));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void theAlbumsSlideshowAdvancesEvery5sAndStopsAtTheLastItem() throws Exception {
        pictures(3, 40, 30);
        AlbumDetailActivity album = album(3);
        // The TestScheduler replaces the computation scheduler, so the slideshow timer moves only
        // when advanceTimeBy is called.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            shadowOf(album).clickMenuItem(R.id.action_slideshow);
            MediaShowActivity viewer = viewer(album).get();
            SlideshowViewPager pager = viewer.findViewById(R.id.viewpager);
            assertTrue(pager.isSlideshowRunning());
            String[] shown = new String[4];
            for (int i = 0; i < 4; i++) {
                // Steps of 4999, 1, 5000 and 5000 ms reach 4999, 5000, 10000 and 15000. These show
                // p0, p1, p2, and p2 again because p2 is the last item, after which the slideshow
                // has stopped.
                clock.advanceTimeBy(i == 0 ? 4999 : i == 1 ? 1 : 5000, TimeUnit.MILLISECONDS);
                idle(10);
                shown[i] = shown(viewer);
            }
            assertEquals("[p0.jpg, p1.jpg, p2.jpg, p2.jpg]", Arrays.toString(shown));
            assertFalse(pager.isSlideshowRunning());
        } finally {
            // The scheduler hook is reset in finally so that later tests run on the normal
            // computation scheduler even if an assertion fails.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void theSlideshowStopsWhenLeftNotToRestartAndOnTouchAndScreenOff() throws Exception {
        pictures(3, 40, 30);
        AlbumDetailActivity album = album(3);
        shadowOf(album).clickMenuItem(R.id.action_slideshow);
        ActivityController<MediaShowActivity> c = viewer(album);
        MediaShowActivity viewer = c.get();
        SlideshowViewPager pager = viewer.findViewById(R.id.viewpager);
        assertTrue(pager.isSlideshowRunning());
        // Stopping the activity stops the slideshow, and restarting and resuming it does not start
        // it again.
        c.pause().stop();
        assertFalse(pager.isSlideshowRunning());
        c.restart().resume();
        idle(1000);
        assertFalse(pager.isSlideshowRunning());

        shadowOf(viewer).clickMenuItem(R.id.action_slideshow);
        assertTrue(pager.isSlideshowRunning());
        // Any touch on the viewer stops a running slideshow.
        tap(viewer);
        assertFalse(pager.isSlideshowRunning());

        shadowOf(viewer).clickMenuItem(R.id.action_slideshow);
        // The slideshow is started again and then stopped by the system screen-off broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        assertFalse(pager.isSlideshowRunning());
    }

    @Test
    public void editCopiesToTheCacheAndTheViewerMovesToTheEditedFileAndDropsTheCopy() throws Exception {
        pictures(2, 40, 30);
        AlbumDetailActivity album = album(2);
        cells(album).get(1).performClick();
        ActivityController<MediaShowActivity> c = viewer(album);
        MediaShowActivity viewer = c.get();
        shadowOf(viewer).clickMenuItem(R.id.action_edit);
        IntentForResult[] edit = new IntentForResult[1];
        // Polls the started-for-result queue until the request with code 100 appears. It is kept
        // in a one-element array because a lambda can only capture effectively final variables.
        await(() -> (edit[0] = shadowOf(viewer).getNextStartedActivityForResult()) != null && edit[0].requestCode == 100);
        File copy = new File(edit[0].intent.getData().getPath());
        assertEquals(viewer.getCacheDir(), copy.getParentFile());
        // The copy handed to the editor sits in the viewer's cache folder and holds the same bytes
        // as p1.jpg.
        assertTrue(FileUtils.contentEquals(new File(folder("Holiday"), "p1.jpg"), copy));

        // The viewer is paused and stopped as if the editor covered it. The editor's result is
        // delivered between restart and resume, the order in which Android calls onActivityResult
        // before onResume.
        c.pause().stop();
        Activity editor = Robolectric.buildActivity(FilterShowActivity.class, edit[0].intent).setup().get();
        c.restart();
        shadowOf(viewer).receiveResult(edit[0].intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        c.resume();
        await(() -> shown(viewer).startsWith("p1_edit"));
        // Three pages: the two originals plus the edited file. The cache copy has been deleted.
        assertEquals(3, ((SlideshowViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertFalse(copy.exists());
    }

    @Test
    public void aCloudImageThatCannotBeRestoredForTheEditShowsTheError() throws Exception {
        pictures(1, 40, 30);
        Context app = RuntimeEnvironment.getApplication();
        ConstellationService.signIn(app);
        // p0.jpg is registered with the cloud service while signed in. The sign-out after the
        // viewer opens makes the copy needed for editing fail.
        ConstellationService.addResource(app, new File(folder("Holiday"), "p0.jpg"), false);
        AlbumDetailActivity album = album(1);
        cells(album).get(0).performClick();
        MediaShowActivity viewer = viewer(album).get();
        ConstellationService.signOut(app);

        shadowOf(viewer).clickMenuItem(R.id.action_edit);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(viewer.getString(R.string.dialog_error_copying_file),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void theViewerKeepsItsPlaceClampedWhenItsItemGoesAndClosesWithTheLast() throws Exception {
        pictures(3, 40, 30);
        AlbumDetailActivity album = album(3);
        // Cell 2 is p2, the oldest item and the last page.
        cells(album).get(2).performClick();
        MediaShowActivity viewer = viewer(album).get();
        SlideshowViewPager pager = viewer.findViewById(R.id.viewpager);
        MediaPagerAdapter pages = (MediaPagerAdapter) pager.getAdapter();
        // Deleting the shown last page moves the viewer to the new last page, p1. Deleting p0 then
        // keeps p1 shown at index 0, and deleting the only page left finishes the viewer.
        delete(pages.getMedia(2));
        await(() -> pages.getCount() == 2);
        assertEquals("p1.jpg", shown(viewer));
        delete(pages.getMedia(0));
        await(() -> pages.getCount() == 1);
        assertEquals("p1.jpg", shown(viewer));
        delete(pages.getMedia(0));
        await(viewer::isFinishing);
    }
}
