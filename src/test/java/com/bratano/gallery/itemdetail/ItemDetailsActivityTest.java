/*
 * Checks the details screen for a photo and a video. photo() writes a JPEG carrying EXIF camera
 * settings and a GPS position. details() starts ItemDetailsActivity from the intent the viewer or
 * album asked for and reads its rows, keyed by title. Album and grid helpers come from
 * MediaShowActivityTest, and video metadata is fed through Robolectric's shadow
 * MediaMetadataRetriever before the screen opens. A second test calls MetadataExtractor directly
 * to check how exposure times are written.
 */
package com.bratano.gallery.itemdetail;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static com.bratano.gallery.TestMedia.video;
import static com.bratano.gallery.mediashow.MediaShowActivityTest.album;
import static com.bratano.gallery.mediashow.MediaShowActivityTest.cells;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.albumdetail.AlbumDetailActivity;
import com.bratano.gallery.mediashow.MediaShowActivity;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The details screen. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailsActivityTest {
    /** 2014-05-13 12:00 UTC: May 13 in the time zones from UTC-11 to UTC+11. */
    static final long MAY_13 = 1399982400000L;

    /** A camera's JPEG: EXIF camera settings (exposure as given) and a GPS position. */
    static File photo(String name, String exposure, long time) throws Exception {
        // 400x300 is 120000 pixels, which the Size row shows as 0.1 MP.
        File file = picture(folder("Holiday"), name, 400, 300, time);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Acme");
        exif.setAttribute(ExifInterface.TAG_MODEL, "Cam1");
        exif.setAttribute(ExifInterface.TAG_F_NUMBER, "2.0");
        exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exposure);
        exif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, "100");
        // 43/10 is shown as 4.3 mm.
        exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "43/10");
        // The degrees, minutes and seconds rationals give 37 + 46/60 + 29.64/3600 = 37.7749 north
        // and 122 + 25/60 + 9.84/3600 = 122.4194 west, which becomes negative.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "37/1,46/1,2964/100");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "122/1,25/1,984/100");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
        exif.saveAttributes();
        // Saving the EXIF rewrites the file, so the modification time is set back to the given
        // time afterwards.
        file.setLastModified(time);
        return file;
    }

    /** Opens the details screen the activity asked for and returns its rows, title to data. */
    static Map<String, TextView> details(Intent intent) throws Exception {
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
        // Rows are read only after details_layout becomes visible, since the screen fills them
        // asynchronously.
        await(() -> details.findViewById(R.id.details_layout).getVisibility() == View.VISIBLE);
        Map<String, TextView> rows = new LinkedHashMap<>();
        // The two row containers are read in screen order into a LinkedHashMap; a repeated title
        // keeps the later row's view.
        for (int group : new int[]{R.id.exif_contents, R.id.exif_contents2}) {
            ViewGroup entries = details.findViewById(group);
            for (int i = 0; i < entries.getChildCount(); i++) {
                rows.put(((TextView) entries.getChildAt(i).findViewById(R.id.title)).getText().toString(),
                        entries.getChildAt(i).findViewById(R.id.data));
            }
        }
        return rows;
    }

    static String text(Map<String, TextView> rows, String title) {
        // A title with no row makes rows.get return null and the call fail.
        return rows.get(title).getText().toString();
    }

    @Test
    public void detailsOfAPhotoFromTheViewerAndOfAVideoFromTheAlbumAndTheirMap() throws Exception {
        photo("x.jpg", "0.004", MAY_13);
        video(folder("Holiday"), "v.mp4", 500, MAY_13 - 3600000);
        AlbumDetailActivity album = album(2);

        // Cell 0 is the photo, because the video is an hour older.
        cells(album).get(0).performClick();
        MediaShowActivity viewer = Robolectric.buildActivity(MediaShowActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.action_details);
        Map<String, TextView> rows = details(shadowOf(viewer).getNextStartedActivity());
        // Only the date is checked, and MAY_13 keeps it on May 13 in the time zones its comment
        // names.
        assertTrue(text(rows, "Date").startsWith("Tuesday, May 13, 2014"));
        assertEquals("37.775, -122.419", text(rows, "Location"));
        assertEquals("x.jpg", text(rows, "File name"));
        // The kB figure depends on the encoded JPEG's length, so only its form is checked.
        assertTrue(text(rows, "Size").matches("0\\.1 MP  \\(400x300\\) [0-9.]+ kB"));
        // 2.0 shows as f/2 and 0.004 s as 1/250, and the row is titled by the make and model.
        assertEquals("f/2  1/250  4.3 mm  ISO100", text(rows, "Acme Cam1"));
        // Tapping the location opens a geo: URI with four decimals, more than the three shown.
        rows.get("Location").performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("geo:37.7749,-122.4194?q=37.7749,-122.4194", map.getDataString());

        // The long press starts selection mode on the video, and the details action then starts
        // the screen for it.
        cells(album).get(1).performLongClick();
        album.onActionItemClicked(null, new RoboMenuItem(R.id.action_details));
        Intent intent = shadowOf(album).getNextStartedActivity();
        MediaSnapshot video = intent.getParcelableExtra("EXTRA_MEDIA");
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                GalleryApplication.getModel().getItem(video).getUri());
        // Metadata is registered for the item's URI before details() opens the screen. 65000 ms
        // shows as 01:05, and 640x480 is 307200 pixels, shown as 0.3 MP.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        // The ISO 6709 string gives -33.8688, 151.2093, shown rounded to three decimals.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_LOCATION, "-33.8688+151.2093/");
        rows = details(intent);
        assertEquals("v.mp4", text(rows, "File name"));
        // 500 B matches the length given to video() above.
        assertEquals("0.3 MP  (640x480) 500 B", text(rows, "Size"));
        assertEquals("01:05", text(rows, "Length"));
        assertEquals("-33.869, 151.209", text(rows, "Location"));
    }

    @Test
    public void exposureTimesShowAsFoundFractionsSecondsOrDecimals() throws Exception {
        String[] exposures = {"0.1", "2", "0.3", "0.0005", "0.0002"};
        for (int i = 0; i < exposures.length; i++) {
            // Each photo is a minute older than the previous one.
            photo("e" + i + ".jpg", exposures[i], MAY_13 - i * 60000L);
        }
        scan(folder("Holiday"));
        Map<String, String> shown = new TreeMap<>();
        for (int id = 1; id <= exposures.length; id++) {
            // Rows are fetched by ids 1 to 5, which assumes the scan gave these five files the
            // first image ids. The TreeMap keys them by file name, so id order does not matter.
            MediaItem item = (MediaItem) GalleryApplication.getModel()
                    .getMediaByUri(Uri.parse("content://media/external/images/media/" + id)).toBlocking().first();
            shown.put(new File(item.getFilePath()).getName(),
                    MetadataExtractor.extract(RuntimeEnvironment.getApplication(), item).getExposureTime());
        }
        // 0.1 becomes 1/10, 2 becomes 2.0", 0.3 stays decimal, 0.0005 becomes 1/2000 and 0.0002
        // becomes 1/5000.
        assertEquals("{e0.jpg=1/10, e1.jpg=2.0\", e2.jpg=0.3, e3.jpg=1/2000, e4.jpg=1/5000}", shown.toString());
    }
}
