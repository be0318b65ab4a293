/*
 * Robolectric tests of how the app handles another app's ACTION_VIEW of an image or video. view
 * resolves the intent through the manifest and asserts that ExternalPreviewActivity is chosen. It
 * creates that activity and expects it to finish at once after starting a follow-up intent.
 * preview sets up a second ExternalPreviewActivity from that follow-up intent. The tests use this
 * pair to check the preview's menu, share button and Up button, and which URI the preview shows
 * for file and content URIs. shownUri reads that URI from the preview's state snapshot.
 */
package com.bratano.gallery.mediashow;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.Menu;
import android.widget.ImageView;

import com.bratano.gallery.R;
import com.bratano.gallery.itemdetail.ItemDetailsActivity;
import com.bratano.gallery.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Another app's ACTION_VIEW of an image or video. */
@RunWith(RobolectricTestRunner.class)
public class ExternalPreviewActivityTest {

    static File photo(String name) throws Exception {
        // A 40 by 30 picture dated now, in the Holiday folder; the caller scans the folder when it
        // needs the file in the store.
        return picture(folder("Holiday"), name, 40, 30, System.currentTimeMillis());
    }

    /** Starts what the manifest resolves for another app's VIEW intent; returns what it started. */
    static Intent view(Uri uri, String type) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the intent is matched against this app's
        // manifest filter rather than another installed viewer.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(ExternalPreviewActivity.class.getName(), info.name);
        // The explicit class plus FLAG_ACTIVITY_NEW_TASK reproduce a launch from outside the app.
        // Only create() is run, because the first instance is expected to finish and pass control
        // on through the intent it starts.
        intent.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ExternalPreviewActivity first = Robolectric.buildActivity(ExternalPreviewActivity.class, intent).create().get();
        assertTrue(first.isFinishing());
        return shadowOf(first).getNextStartedActivity();
    }

    /** The preview as it runs after moving itself to the default task. */
    static ExternalPreviewActivity preview(Uri uri, String type) {
        // The follow-up intent is the one the first instance started, so this second instance runs
        // fully set up.
        return Robolectric.buildActivity(ExternalPreviewActivity.class, view(uri, type)).setup().get();
    }

    @Test
    public void showsTheItemWithDetailsOnlySharesTheUriAndUpClosesTheTask() throws Exception {
        scan(photo("x.jpg").getParentFile());
        Uri uri = Uri.parse("content://media/external/images/media/1");
        ExternalPreviewActivity preview = preview(uri, "image/jpeg");
        SlideshowViewPager pager = preview.findViewById(R.id.viewpager);
        // Waits until the one page exists and its photo has a drawable, so the menu and button
        // checks below run on a loaded item.
        await(() -> pager.getChildCount() == 1
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.photoView)).getDrawable() != null);

        Menu menu = new RoboMenu(preview);
        preview.onCreateOptionsMenu(menu);
        // Every menu item except details must be hidden, and details must be visible.
        for (int i = 0; i < menu.size(); i++) {
            assertEquals(menu.getItem(i).getItemId() == R.id.action_details, menu.getItem(i).isVisible());
        }
        shadowOf(preview).clickMenuItem(R.id.action_details);
        assertEquals(ItemDetailsActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        preview.findViewById(R.id.fab).performClick();
        // The intent started by the button carries the share intent in EXTRA_INTENT, the way a
        // chooser intent does.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is the URI that was passed in, unchanged.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(preview).clickMenuItem(android.R.id.home);
        // Up finishes the preview instead of opening a screen of the app.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void fileUrisBecomeTheStoresUriOfTheTypeOrOfFilesAndOthersStayAsGiven() throws Exception {
        File stored = photo("x.jpg");
        scan(stored.getParentFile());
        File loose = new File(RuntimeEnvironment.getApplication().getFilesDir(), "loose.jpg");
        // The loose file sits in the app's private files folder and is never scanned, so the media
        // store has no entry for it.
        picture(loose.getParentFile(), loose.getName(), 40, 30, 0);

        // For a scanned file, an image type gives the images-table URI and a video type gives the
        // files-table URI; a file the store lacks keeps its file URI.
        assertEquals("content://media/external/images/media/1", shownUri(Uri.fromFile(stored), "image/jpeg"));
        assertEquals("content://media/external/file/1", shownUri(Uri.fromFile(stored), "video/mp4"));
        assertEquals(Uri.fromFile(loose).toString(), shownUri(Uri.fromFile(loose), "image/jpeg"));

        // A VIEW intent with no type set; the first instance must still finish, and among the
        // intents it starts must be MainActivity.
        Intent untyped = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/images/media/1"));
        ExternalPreviewActivity first = Robolectric.buildActivity(ExternalPreviewActivity.class, untyped).create().get();
        List<String> started = new ArrayList<>();
        // Every queued intent is drained, because the first instance may start more than one
        // activity.
        for (Intent next; (next = shadowOf(first).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(first.isFinishing());
        assertTrue(started.contains(MainActivity.class.getName()));
    }

    static String shownUri(Uri uri, String type) {
        return preview(uri, type).getState().getSnapshot().getUri().toString();
    }
}
