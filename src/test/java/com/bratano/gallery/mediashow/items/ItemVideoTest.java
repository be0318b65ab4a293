/*
 * Robolectric tests of the viewer's video page, reached by tapping the camera album. Each test
 * first puts camera videos in the media store and gives the shadow player each video's length or
 * an open failure, and gives the shadow retriever its first frame. It then opens the viewer and
 * finds the page by its position. Helpers tap the controller's gesture area so the bars refresh,
 * and read the elapsed and total times as text. The tests cover the preview frame, play and pause,
 * the rewind at the end, a position kept across pages, seek-bar scaling, the error image, restore
 * percentages and a cloud restore.
 */
package com.bratano.gallery.mediashow.items;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.R;
import com.bratano.gallery.TestMedia;
import com.bratano.gallery.albumdetail.AlbumDetailActivity;
import com.bratano.gallery.mediashow.MediaShowActivity;
import com.bratano.gallery.mediashow.SlideshowViewPager;
import com.bratano.gallery.mediarestore.result.RestoreSuccess;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.TimeRange;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video in the viewer plays through the Fenster view with the app's controller. */
@RunWith(RobolectricTestRunner.class)
public class ItemVideoTest {
    /**
     * Robolectric's application, used by the helpers for the content resolver and resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A camera video the media store lists (newest first by age); the host's player knows its
     * length (ms; 0: it cannot open it) and its retriever its first frame.
     */
    private File video(File camera, String name, long ageMs, int lengthMs) throws Exception {
        // The file's time is set ageMs before now, so clip.mp4 (age 1000) sorts before other.mp4
        // (age 2000) and becomes page 0.
        File file = TestMedia.video(camera, name, 1000, System.currentTimeMillis() - ageMs);
        // The scan must come first: the query below finds the video's media-store row by its path.
        TestMedia.scan(camera);
        // A solid red frame, so any pixel of the shown preview can be checked against Color.RED.
        Bitmap frame = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // The app's frame URI (videoframe:///<path>) gives the retriever the path with one more '/'.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("/" + file.getPath()), 0, frame);
        // The player is handed the content URI built from the row's _id, not the file path, so the
        // shadow's data source must be keyed on that URI to match.
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{file.getPath()}, null)) {
            c.moveToFirst();
            DataSource source = DataSource.toDataSource(app,
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
            // A length of zero makes opening the video throw instead, which the error-image test
            // relies on.
            if (lengthMs > 0) {
                // A zero preparation delay lets prepare finish without waiting on the shadow
                // clock.
                ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(lengthMs, 0));
            } else {
                ShadowMediaPlayer.addException(source, new IOException("not a video"));
            }
        }
        return file;
    }

    /** Taps the first item of the camera album and opens the viewer it starts. */
    private SlideshowViewPager openViewer() throws Exception {
        // setup() runs the album activity through create, start and resume, so its grid can load.
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(app, MediaBucket.cameraBucketId)).setup().get();
        final RecyclerView grid = album.findViewById(R.id.images);
        // The click goes to child 1, so at least two children must be laid out first.
        await(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        // Robolectric does not launch the started intent itself, so the viewer is built from the
        // intent the album recorded.
        MediaShowActivity viewer = Robolectric.buildActivity(MediaShowActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        return viewer.findViewById(R.id.viewpager);
    }

    /**
     * Child order need not match page order, so the page is found by its left edge: page n sits at
     * n times the pager width. For example, page 1 of a 480-wide pager starts at 480. Each child
     * is cast to ItemVideo, and an AssertionError is thrown if no child is at that offset.
     */
    private static ItemVideo page(SlideshowViewPager pager, int position) throws Exception {
        await(() -> pager.getChildCount() > position);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ItemVideo item = (ItemVideo) pager.getChildAt(i);
            if (item.getLeft() == position * pager.getWidth()) {
                return item;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * A down and an up 50 ms apart at (10, 10) count as a tap; the 300 ms idle lets the page
     * handle it before a caller reads the times.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(300);
    }

    /**
     * Gives "current / total", for example "00:03 / 00:10".
     */
    private static String times(View item) {
        return ((TextView) item.findViewById(R.id.media_controller_time_current)).getText() + " / "
                + ((TextView) item.findViewById(R.id.media_controller_time)).getText();
    }

    @Test
    public void showsTheFramePlaysAndRewindsAtTheEndKeepingThePositionAcrossPages() throws Exception {
        File camera = TestMedia.cameraFolder();
        video(camera, "clip.mp4", 1000, 10000);
        video(camera, "other.mp4", 2000, 10000);
        SlideshowViewPager pager = openViewer();
        ItemVideo item = page(pager, 0);
        ImageView preview = item.findViewById(R.id.preview);
        View bars = item.findViewById(R.id.media_controller_gestures_area);
        // The retriever's red frame reaches the preview first, and the preview is hidden once the
        // video is shown.
        await(() -> preview.getDrawable() != null);
        assertEquals(Color.RED, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        await(() -> preview.getVisibility() == View.GONE);
        // The 10000 ms length shows as 00:10 while nothing has played yet.
        assertEquals("00:00 / 00:10", times(item));

        // The pause button toggles, so clicking it here starts playback.
        item.findViewById(R.id.media_controller_pause).performClick();
        idle(3000);
        tap(bars);
        assertEquals("00:03 / 00:10", times(item));
        // The bar counts thousandths: 3000 of 10000 ms is 300, and the tap's 300 ms idle can add
        // up to 30 more, hence 315 with a tolerance of 15.
        assertEquals(315, ((SeekBar) item.findViewById(R.id.media_controller_progress)).getProgress(), 15);

        // Leaving the page and coming back tears down the texture, so the test waits for it to
        // return before pressing play again.
        pager.setCurrentItem(1, false);
        idle(1000);
        pager.setCurrentItem(0, false);
        await(() -> item.findViewById(R.id.play_video_texture) != null);
        idle(500);
        item.findViewById(R.id.media_controller_pause).performClick();
        idle(1000);
        tap(bars);
        // Three seconds from before the page change plus one second more gives 00:04, showing the
        // position was kept rather than reset.
        assertEquals("00:04 / 00:10", times(item));

        // Eight more seconds run past the 10 s end.
        idle(8000);
        // The host's player reports a seek once it completes: the bars are hidden and shown again.
        tap(bars);
        tap(bars);
        // At the end the page rewinds to zero and its button shows the play icon again.
        assertEquals("00:00 / 00:10", times(item));
        assertEquals(0, ((SeekBar) item.findViewById(R.id.media_controller_progress)).getProgress());
        assertEquals(app.getDrawable(R.drawable.ic_play).getConstantState(),
                ((ImageView) item.findViewById(R.id.media_controller_pause)).getDrawable().getConstantState());
    }

    @Test
    public void theSeekBarMovesPlaybackInThousandthsAndTimesShowHours() throws Exception {
        File camera = TestMedia.cameraFolder();
        // 10805000 ms is 3 h 0 min 5 s, so the total is shown with hours ("3:00:05"), while the
        // elapsed time stays in the minutes form.
        video(camera, "long.mp4", 1000, 10805000);
        ItemVideo item = page(openViewer(), 0);
        await(() -> item.findViewById(R.id.preview).getVisibility() == View.GONE);
        assertEquals("00:00 / 3:00:05", times(item));

        // A drag on the bar, as the framework reports it.
        SeekBar bar = item.findViewById(R.id.media_controller_progress);
        // The listener the page registered on its bar, called here in the order a real drag
        // produces.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(500);
        // 500 of 1000 is half of 10805000 ms, that is 5402500 ms, shown truncated as 1:30:02.
        drag.onProgressChanged(bar, 500, true);
        drag.onStopTrackingTouch(bar);
        idle(100);
        assertEquals("1:30:02 / 3:00:05", times(item));
    }

    @Test
    public void aFileThatCannotPlayShowsTheErrorImage() throws Exception {
        File camera = TestMedia.cameraFolder();
        // A zero length makes the shadow player throw on open.
        video(camera, "broken.mp4", 1000, 0);
        ItemVideo item = page(openViewer(), 0);
        View error = item.findViewById(R.id.error_thumbnail);
        await(() -> error.getVisibility() == View.VISIBLE);
        // In the error state the texture and the controller are hidden, but the preview stays
        // visible.
        assertEquals(View.INVISIBLE, item.findViewById(R.id.play_video_texture).getVisibility());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.play_video_controller).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.preview).getVisibility());
    }

    /** Bytes restored over bytes to restore; before the total is known nothing is done. */
    @Test
    public void restoreProgressWithoutATotalShowsNothingDone() throws Exception {
        // Built directly, with no viewer or media, to exercise only the progress text.
        ItemVideo item = new ItemVideo(app);
        TextView message = item.findViewById(R.id.message);
        // 3 of 4 bytes gives 75%; the next update has a total of 0, which must give 0% rather than
        // a division by zero.
        item.updateRestoreProgress(new RestoreSuccess(null, new TimeRange<Long>(3, 4)));
        await(() -> message.getText().toString().equals("Restoring 75%"));
        item.updateRestoreProgress(new RestoreSuccess(null, new TimeRange<Long>(5, 0)));
        await(() -> message.getText().toString().equals("Restoring 0%"));
    }

    /** For a video, its restore button restores it from the cloud, then it plays. */
    @Test
    public void aCloudOnlyVideoRestoresFromItsButtonThenPlays() throws Exception {
        // Signed in first, so the cloud service takes the clip below.
        ConstellationService.signIn(app);
        File camera = TestMedia.cameraFolder();
        File clip = video(camera, "clip.mp4", 1000, 10000);
        // The clip is moved to the cloud and leaves the device, so the page opens as cloud-only.
        ConstellationService.addResource(app, clip, false);
        // Ten seconds for the restore, until the limit is lifted.
        ConstellationService.setTransferRate(app, 100);
        // The restored video is opened through the cloud's URI.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ItemVideo item = page(openViewer(), 0);
        View restore = item.findViewById(R.id.restore_button);
        // The restore button only appears for the cloud-only item.
        await(() -> restore.getVisibility() == View.VISIBLE);

        restore.performClick();
        TextView message = item.findViewById(R.id.message);
        // Between 1% and 99% means the restore is under way but not finished, so the file must
        // still be absent.
        await(() -> message.getText().toString().matches("Restoring [1-9][0-9]?%"));
        assertFalse(clip.exists());
        // A rate of 0 lifts the limit and lets the restore finish.
        ConstellationService.setTransferRate(app, 0);
        // The texture is only created once the restored file can be played.
        await(() -> item.findViewById(R.id.play_video_texture) != null);
        assertTrue(clip.exists());
        assertEquals("Restored", message.getText().toString());
        assertEquals(View.GONE, restore.getVisibility());
        await(() -> times(item).equals("00:00 / 00:10"));
    }
}
