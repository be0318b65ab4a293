/*
 * Robolectric tests of the launcher's navigation drawer. Each test writes pictures with TestMedia,
 * scans their folder, starts MainActivity and polls until the album grid holds the expected number
 * of children, so the drawer is checked only after the albums have loaded. tap clicks one drawer
 * entry and pops the intent it started. albumTitle starts AlbumDetailActivity with that intent and
 * reads its action-bar title, which shows which album the entry opened.
 */
package com.bratano.gallery.main;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.cameraFolder;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratano.gallery.R;
import com.bratano.gallery.albumdetail.AlbumDetailActivity;
import com.bratano.gallery.settings.SettingsActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's entries open what they name; Panorama and Burst show only with such albums. */
@RunWith(RobolectricTestRunner.class)
public class NavDrawerLayoutTest {

    /** The launcher screen once it shows the given number of albums. */
    private static MainActivity mainWithAlbums(int count) throws Exception {
        // setup() takes the activity through create, start and resume, so the album list begins
        // loading as on a real launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView albums = activity.findViewById(R.id.albums);
        // Polls for exactly count children. If a check ran after only part of the grid had loaded,
        // the Panorama or Burst entry could still look absent.
        await(() -> albums.getChildCount() == count);
        return activity;
    }

    /** Taps a drawer entry and returns the screen it opens (null for none). */
    private static Intent tap(MainActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so each tap is
        // checked on its own; null means the entry started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String albumTitle(Intent intent) {
        // Building the album screen from the tap's intent and reading its title checks which album
        // the intent selects without depending on the intent's extras.
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        return album.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void entriesOpenAlbumsPanoramaBurstAndSettings() throws Exception {
        File camera = cameraFolder();
        long now = System.currentTimeMillis();
        // Each of the two camera subfolders gets one picture, so the scan makes two albums; this
        // is why the test waits for mainWithAlbums(2).
        picture(new File(camera, "Panorama"), "p.jpg", 80, 20, now);
        picture(new File(camera, "Burst"), "b.jpg", 40, 30, now);
        scan(camera);
        MainActivity activity = mainWithAlbums(2);

        assertEquals("Panorama", albumTitle(tap(activity, R.id.drawer_panorama_container)));
        assertEquals("Burst", albumTitle(tap(activity, R.id.drawer_burst_container)));
        assertEquals(SettingsActivity.class.getName(),
                tap(activity, R.id.drawer_settings_container).getComponent().getClassName());
        // The Albums entry keeps the user on the launcher, so no intent is queued.
        assertNull(tap(activity, R.id.drawer_albums_container));
    }

    @Test
    public void panoramaAndBurstShowOnlyWhenSuchAlbumsExist() throws Exception {
        // Only a plain Holiday album exists at first, so both special entries must be GONE.
        File holiday = folder("Holiday");
        long now = System.currentTimeMillis();
        picture(holiday, "a.jpg", 40, 30, now);
        scan(holiday);
        MainActivity activity = mainWithAlbums(1);
        View panorama = activity.findViewById(R.id.drawer_panorama_container);
        View burst = activity.findViewById(R.id.drawer_burst_container);
        assertEquals(View.GONE, panorama.getVisibility());
        assertEquals(View.GONE, burst.getVisibility());

        File camera = cameraFolder();
        picture(new File(camera, "Panorama"), "p.jpg", 80, 20, now);
        scan(camera);
        // The Panorama entry must appear in the running activity once such an album is scanned.
        // Burst stays GONE because no Burst folder exists.
        await(() -> panorama.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, burst.getVisibility());
    }
}
