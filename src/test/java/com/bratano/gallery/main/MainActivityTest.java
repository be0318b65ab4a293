package com.bratano.gallery.main;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratano.gallery.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the launcher screen shows the media store's albums, or the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final long DAY = 24 * 3600 * 1000L;

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAlbumsCameraFirstWithCountsAndCovers() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        long now = System.currentTimeMillis();
        picture(camera, "a.jpg", 40, 30, now - 3 * DAY);
        picture(camera, "b.jpg", 40, 30, now - 2 * DAY);
        picture(new File(storage, "Holiday"), "c.jpg", 30, 40, now - DAY);
        scan(camera);
        scan(new File(storage, "Holiday"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView albums = activity.findViewById(R.id.albums);
        await(() -> albums.getChildCount() == 2
                && ((AlbumView) albums.getChildAt(0)).image.getDrawable() != null
                && ((AlbumView) albums.getChildAt(1)).image.getDrawable() != null);

        assertEquals("Camera", text(albums.getChildAt(0), R.id.name));
        assertEquals("2", text(albums.getChildAt(0), R.id.count));
        assertEquals("Holiday", text(albums.getChildAt(1), R.id.name));
        assertEquals("1", text(albums.getChildAt(1), R.id.count));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void showsTheEmptyViewWithoutMedia() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View empty = activity.findViewById(R.id.emptyView);
        await(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.albums)).getChildCount());
    }
}
