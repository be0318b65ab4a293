/*
 * Checks the launcher screen's album list, built from scanned media store folders and entries from
 * the cloud service. Each test writes files through TestMedia, scans them and starts MainActivity.
 * It then waits for the RecyclerView of AlbumView cells to settle before reading names, counts,
 * covers and layout. The cases cover album order, a 16-bit PNG as the newest item, cloud entries
 * beside scanned files, a folder added while the screen is open, and the empty view.
 */
package com.bratano.gallery.main;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.cameraFolder;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen shows the media store's albums, or the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86400000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /** The album shown at an adapter position. */
    private static AlbumView album(RecyclerView albums, int position) {
        // findViewByPosition returns null for a position that is not laid out, so tests read only
        // cells they have waited for.
        return (AlbumView) albums.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void showsTheAlbumsCameraFirstWithCountsAndCovers() throws Exception {
        File camera = cameraFolder();
        long now = System.currentTimeMillis();
        // Holiday's photo is a day old, Camera's are two and three days old and Trip's is four.
        // The expected order Camera, Holiday, Trip puts Camera first even though Holiday holds the
        // newest photo.
        picture(camera, "a.jpg", 40, 30, now - 3 * DAY);
        picture(camera, "b.jpg", 40, 30, now - 2 * DAY);
        picture(folder("Holiday"), "c.jpg", 30, 40, now - DAY);
        picture(folder("Trip"), "d.jpg", 30, 40, now - 4 * DAY);
        scan(camera);
        scan(folder("Holiday"));
        scan(folder("Trip"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView albums = activity.findViewById(R.id.albums);
        // Covers load asynchronously, so the wait also covers the first two cells' images.
        await(() -> albums.getChildCount() == 3
                && album(albums, 0).image.getDrawable() != null
                && album(albums, 1).image.getDrawable() != null);

        assertEquals("Camera", text(album(albums, 0), R.id.name));
        assertEquals("2", text(album(albums, 0), R.id.count));
        assertEquals("Holiday", text(album(albums, 1), R.id.name));
        assertEquals("1", text(album(albums, 1), R.id.count));
        assertEquals("Trip", text(album(albums, 2), R.id.name));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        // Every cell must lie within the list's width, with its count label inside the cell
        // horizontally.
        for (int i = 0; i < 3; i++) {
            AlbumView cell = album(albums, i);
            int[] cellAt = new int[2];
            int[] countAt = new int[2];
            cell.getLocationOnScreen(cellAt);
            cell.countView.getLocationOnScreen(countAt);
            assertTrue(cell.getLeft() >= 0 && cell.getRight() <= albums.getWidth());
            assertTrue(countAt[0] >= cellAt[0]
                    && countAt[0] + cell.countView.getWidth() <= cellAt[0] + cell.getWidth());
        }
    }

    @Test
    public void showsTheAlbumsWhenTheNewestItemIsASixteenBitPng() throws Exception {
        File holiday = folder("Holiday");
        picture(holiday, "a.jpg", 40, 30, System.currentTimeMillis() - DAY);
        // RGBA_F16 holds 16 bits per channel, so the PNG written from it is 16-bit. It carries no
        // older timestamp, so it is newer than a.jpg.
        Bitmap deep = Bitmap.createBitmap(40, 30, Bitmap.Config.RGBA_F16);
        deep.eraseColor(Color.BLUE);
        File png = new File(holiday, "b.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            deep.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan(holiday);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView albums = activity.findViewById(R.id.albums);
        // The wait requires the background image to load even though the newest item is this PNG.
        await(() -> albums.getChildCount() == 1 && activity.backgroundImage.getDrawable() != null);

        assertEquals("2", text(album(albums, 0), R.id.count));
    }

    @Test
    public void showsACloudCopyOfAMediaStoreRowOnceAndCloudOnlyItems() throws Exception {
        File holiday = folder("Holiday");
        long now = System.currentTimeMillis();
        File a = picture(holiday, "a.jpg", 40, 30, now - 3 * DAY);
        picture(holiday, "b.jpg", 40, 30, now - 2 * DAY);
        File c = picture(holiday, "c.jpg", 40, 30, now - DAY);
        scan(holiday);
        Application app = RuntimeEnvironment.getApplication();
        ConstellationService.signIn(app);
        // a.jpg and c.jpg are registered with different flags.
        ConstellationService.addResource(app, a, true);
        ConstellationService.addResource(app, c, false);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView albums = activity.findViewById(R.id.albums);
        // The count must settle at 3, the number of scanned files, so the registered copies add no
        // extra entries; the wait includes it because cloud entries can arrive after the first
        // layout.
        await(() -> albums.getChildCount() == 1 && text(album(albums, 0), R.id.count).equals("3"));

        assertEquals("Holiday", text(album(albums, 0), R.id.name));
    }

    @Test
    public void showsAnAlbumAddedWhileOpen() throws Exception {
        long now = System.currentTimeMillis();
        picture(folder("Holiday"), "a.jpg", 40, 30, now - DAY);
        scan(folder("Holiday"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView albums = activity.findViewById(R.id.albums);
        await(() -> albums.getChildCount() == 1);

        // The new Trip photo is the newest item, and the list must update while the screen stays
        // open.
        picture(folder("Trip"), "b.jpg", 40, 30, now);
        scan(folder("Trip"));
        await(() -> albums.getChildCount() == 2);

        // Trip moves to position 0 because it now holds the newest item.
        assertEquals("Trip", text(album(albums, 0), R.id.name));
    }

    @Test
    public void showsTheEmptyViewWithoutMedia() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View empty = activity.findViewById(R.id.emptyView);
        // With no media the empty view becomes visible once loading ends, and no album cells are
        // laid out.
        await(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.albums)).getChildCount());
    }
}
