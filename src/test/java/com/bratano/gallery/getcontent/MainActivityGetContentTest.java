/*
 * Drives the picker flow that another app starts with GET_CONTENT or PICK. MainActivityGetContent
 * lists albums filtered by the intent's MIME type. Tapping an album starts
 * AlbumDetailActivityGetContent for a result, and that screen's result is relayed back to the main
 * screen, which finishes with it for the caller. The helpers must run in order: startPicker sets
 * main, openFirstAlbum records albumRequest and albumScreen from it, and pickerResult relays the
 * album's result through both. Media comes from files written and scanned with TestMedia, plus
 * entries registered with the cloud service.
 */
package com.bratano.gallery.getcontent;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static com.bratano.gallery.TestMedia.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.TestMedia;
import com.bratano.gallery.albumdetail.AlbumDetailAdapter;
import com.bratano.gallery.albumdetail.ListItem;
import com.bratano.gallery.model.MediaSnapshot;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another app picks media through GET_CONTENT / PICK. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGetContentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared state set by the helpers: main by startPicker, and albumRequest and albumScreen by
     * openFirstAlbum.
     */
    private MainActivityGetContent main;
    private ShadowActivity.IntentForResult albumRequest;
    private ActivityController<AlbumDetailActivityGetContent> albumScreen;

    /** Starts the activity the intent resolves to and returns its albums: "name count" each. */
    private List<String> startPicker(Intent intent) throws Exception {
        // Confirms the manifest routes this intent to the picker activity before the activity is
        // built.
        assertEquals(MainActivityGetContent.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        main = Robolectric.buildActivity(MainActivityGetContent.class, intent).setup().get();
        final RecyclerView albums = main.findViewById(R.id.albums);
        // Albums load asynchronously, so the loop below reads only after at least one cell is laid
        // out.
        await(() -> albums.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < albums.getChildCount(); i++) {
            View album = albums.getChildAt(i);
            // Each entry joins the album name and count with a space, for example "Camera 2".
            names.add(((TextView) album.findViewById(R.id.name)).getText() + " "
                    + ((TextView) album.findViewById(R.id.count)).getText());
        }
        return names;
    }

    /** Taps the first album and opens the screen it starts for a result. */
    private AlbumDetailActivityGetContent openFirstAlbum() throws Exception {
        ((RecyclerView) main.findViewById(R.id.albums)).getChildAt(0).performClick();
        // The tap starts the album screen for a result; the captured request keeps its intent and
        // request code for relaying the result later.
        albumRequest = shadowOf(main).getNextStartedActivityForResult();
        // setup() runs create, start and resume; the controller is kept so a test can recreate the
        // screen.
        albumScreen = Robolectric.buildActivity(AlbumDetailActivityGetContent.class, albumRequest.intent).setup();
        AlbumDetailActivityGetContent album = albumScreen.get();
        RecyclerView grid = album.findViewById(R.id.images);
        // Waiting for more than one child lets a date header take a cell while at least one media
        // cell is already present.
        await(() -> grid.getChildCount() > 1);
        return album;
    }

    /** The file name of the album screen's item at a position (null for a date header). */
    private static String name(RecyclerView grid, int position) {
        // Snapshots are resolved through the application model to get the file path; date headers
        // are not MediaSnapshot and give null.
        ListItem item = ((AlbumDetailAdapter) grid.getAdapter()).getItemAt(position);
        return item instanceof MediaSnapshot
                ? new File(GalleryApplication.getModel().getItem((MediaSnapshot) item).getFilePath()).getName() : null;
    }

    private static List<String> items(AlbumDetailActivityGetContent album) {
        RecyclerView grid = album.findViewById(R.id.images);
        List<String> names = new ArrayList<>();
        // Walks adapter positions rather than laid-out children, skipping headers, so the result
        // follows the adapter's order.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (name(grid, i) != null) {
                names.add(name(grid, i));
            }
        }
        return names;
    }

    private static void tap(AlbumDetailActivityGetContent album, String name) {
        RecyclerView grid = album.findViewById(R.id.images);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (name.equals(name(grid, i))) {
                // findViewHolderForAdapterPosition finds only laid-out positions, so the named
                // item must be on screen.
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** What the picker's caller receives once the album screen has finished. */
    private Intent pickerResult(AlbumDetailActivityGetContent album) {
        // Hands the album screen's result code and data to main, as the framework's
        // onActivityResult would.
        shadowOf(main).receiveResult(albumRequest.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        return shadowOf(main).getResultIntent();
    }

    @Test
    public void picksAnImageRestoringACloudOnlyOneFirst() throws Exception {
        File camera = TestMedia.cameraFolder();
        long now = System.currentTimeMillis();
        picture(camera, "local.jpg", 40, 30, now - 2000);
        File cloud = picture(camera, "cloud.jpg", 400, 300, now - 1000);
        video(camera, "clip.mp4", 100, System.currentTimeMillis());
        scan(camera);
        File movies = folder("Movies");
        video(movies, "film.mp4", 100, System.currentTimeMillis());
        scan(movies);
        ConstellationService.signIn(app);
        long id = ConstellationService.addResource(app, cloud, false);
        ConstellationService.setTransferRate(app, 10000);

        // Only Camera is listed, and its count of 2 covers the two JPEGs but not the clip.
        assertEquals(Arrays.asList("Camera 2"), startPicker(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")));
        AlbumDetailActivityGetContent album = openFirstAlbum();
        assertEquals(100, albumRequest.requestCode);
        // cloud.jpg is newer, so it is listed first; the cloud-only item appears beside the local
        // one.
        assertEquals(Arrays.asList("cloud.jpg", "local.jpg"), items(album));

        // Tapping the cloud-only item shows a progress dialog while it is restored. The screen
        // finishes only after the file is back on disk, and the dialog is closed by then.
        tap(album, "cloud.jpg");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(album::isFinishing);
        assertFalse(progress.isShowing());
        assertTrue(cloud.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        Intent result = pickerResult(album);
        // The returned URI ends with the id that addResource returned for cloud.jpg.
        assertEquals(String.valueOf(id), result.getData().getLastPathSegment());
        // The read grant must be set so the calling app can open the returned URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aScreenRecreatedWhileTheRestoreRunsReturnsThePick() throws Exception {
        File camera = TestMedia.cameraFolder();
        File cloud = picture(camera, "cloud.jpg", 400, 300, System.currentTimeMillis());
        picture(camera, "local.jpg", 40, 30, System.currentTimeMillis() - 1000);
        scan(camera);
        ConstellationService.signIn(app);
        // Ten seconds for the restore, until the limit is lifted.
        ConstellationService.setTransferRate(app, cloud.length() / 10);
        ConstellationService.addResource(app, cloud, false);
        startPicker(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        tap(openFirstAlbum(), "cloud.jpg");

        // The screen turns while the picture is restored.
        albumScreen.recreate();
        AlbumDetailActivityGetContent album = albumScreen.get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Lifting the transfer limit lets the running restore finish, so the recreated screen can
        // complete.
        ConstellationService.setTransferRate(app, 0);
        await(album::isFinishing);
        assertFalse(progress.isShowing());
        assertTrue(cloud.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }

    @Test
    public void theTypeFiltersAlbumsAndItems() throws Exception {
        File camera = TestMedia.cameraFolder();
        picture(camera, "photo.jpg", 40, 30, System.currentTimeMillis());
        video(camera, "clip.mp4", 100, System.currentTimeMillis());
        scan(camera);
        File movies = folder("Movies");
        video(movies, "film.mp4", 100, System.currentTimeMillis());
        scan(movies);

        assertEquals(Arrays.asList("Camera 1", "Movies 1"), startPicker(new Intent(Intent.ACTION_PICK).setType("video/*")));
        assertEquals(Arrays.asList("clip.mp4"), items(openFirstAlbum()));
        assertEquals(Arrays.asList("Camera 2", "Movies 1"), startPicker(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")));
        assertEquals(Arrays.asList("clip.mp4", "photo.jpg"), items(openFirstAlbum()));
    }

    @Test
    public void withAllowMultipleTapsSelectAndAttachReturnsThemAll() throws Exception {
        File camera = TestMedia.cameraFolder();
        long now = System.currentTimeMillis();
        picture(camera, "a.jpg", 40, 30, now - 3000);
        picture(camera, "b.jpg", 40, 30, now - 2000);
        picture(camera, "c.jpg", 40, 30, now - 1000);
        scan(camera);
        // EXTRA_ALLOW_MULTIPLE makes taps toggle a selection instead of returning at once.
        startPicker(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        AlbumDetailActivityGetContent album = openFirstAlbum();

        tap(album, "c.jpg");
        tap(album, "a.jpg");
        tap(album, "b.jpg");
        // The second tap on b.jpg deselects it, leaving a.jpg and c.jpg.
        tap(album, "b.jpg");
        // The attach action returns every selected item together.
        album.findViewById(R.id.action_attach).performClick();
        await(album::isFinishing);
        Intent result = pickerResult(album);
        Set<String> picked = new TreeSet<>();
        // Each returned URI is queried for its _data path to get the file name; the TreeSet makes
        // the comparison ignore order.
        for (int i = 0; i < result.getClipData().getItemCount(); i++) {
            try (Cursor c = app.getContentResolver().query(result.getClipData().getItemAt(i).getUri(),
                    new String[]{"_data"}, null, null, null)) {
                c.moveToFirst();
                picked.add(new File(c.getString(0)).getName());
            }
        }
        assertEquals(new TreeSet<>(Arrays.asList("a.jpg", "c.jpg")), picked);
        // getData carries the first clip item's URI as well.
        assertEquals(result.getClipData().getItemAt(0).getUri(), result.getData());
    }

    @Test
    public void aFailedRestoreShowsItsToastAndBackCancels() throws Exception {
        File camera = TestMedia.cameraFolder();
        File cloud = picture(camera, "cloud.jpg", 40, 30, System.currentTimeMillis());
        scan(camera);
        ConstellationService.signIn(app);
        ConstellationService.addResource(app, cloud, false);
        startPicker(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        AlbumDetailActivityGetContent album = openFirstAlbum();
        // Signing out after the album has loaded makes the later restore fail.
        ConstellationService.signOut(app);

        tap(album, "cloud.jpg");
        // A failed restore shows the toast, closes the progress dialog and leaves the album screen
        // open for another choice.
        await(() -> ShadowToast.showedToast("The files could not be attached."));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(album.isFinishing());

        // Back cancels the album screen. A canceled result leaves the picker open, and back there
        // cancels the whole pick for the caller.
        album.onBackPressed();
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(album).getResultCode());
        shadowOf(main).receiveResult(albumRequest.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(main).getResultCode());
    }
}
