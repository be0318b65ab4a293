/*
 * Robolectric tests of ShareHelper.shareMedia, which decides whether cloud items must be restored
 * before sharing. media() puts files in a Trip folder, signs in and sends all but a.jpg to the
 * cloud, then waits for the model to list a snapshot for each. share() clears earlier dialogs and
 * the last result, then calls shareMedia with a callback that stores what it hands on in the
 * shared field, and returns the dialog it showed, if any. The tests cover which question is asked,
 * a file that is gone, skip, cancelling a restore, and retrying one that failed.
 */
package com.bratano.gallery.share;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static com.bratano.gallery.TestMedia.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.services.ResourceColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Which restore choices sharing offers for local and cloud items, and each choice. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A bare activity hosts the dialogs that sharing shows.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** What sharing hands on, or null while it has not. */
    private Collection<MediaItem> shared;

    /**
     * Puts the named files in the Trip folder (.mp4: a video); all but a.jpg go to the cloud and
     * leave the device. Returns the model's snapshots by name.
     */
    private Map<String, MediaSnapshot> media(String... names) throws Exception {
        List<File> files = new ArrayList<>();
        for (String name : names) {
            // Each file's time comes from the first letter of its name, for example 'a' (97) gives
            // 97000000, so names with different first letters get different times.
            long time = 1000000L * name.charAt(0);
            files.add(name.endsWith(".mp4") ? video(folder("Trip"), name, 2000, time) : picture(folder("Trip"), name, 40, 30, time));
        }
        scan(folder("Trip"));
        ConstellationService.signIn(context);
        for (File file : files) {
            if (!file.getName().equals("a.jpg")) {
                ConstellationService.addResource(context, file, false);
            }
        }
        Map<String, MediaSnapshot> snapshots = new HashMap<>();
        // Polls the model until every name has a snapshot. The map is keyed by file name, so names
        // must be unique; later passes overwrite earlier entries.
        await(() -> {
            for (Object snapshot : GalleryApplication.getModel().getSnapshotList()) {
                MediaItem item = GalleryApplication.getModel().getItem((MediaSnapshot) snapshot);
                snapshots.put(new File(item.getFilePath()).getName(), (MediaSnapshot) snapshot);
            }
            return snapshots.size() == names.length;
        });
        return snapshots;
    }

    private AlertDialog share(MediaSnapshot... snapshots) throws Exception {
        // Without the reset, getLatestAlertDialog could return an earlier dialog when sharing
        // shows none.
        ShadowAlertDialog.reset();
        shared = null;
        ShareHelper.shareMedia(activity, Arrays.asList(snapshots), restored -> shared = restored);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the dialog's button and waits for the dialog to handle it. */
    private static void click(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        // Waiting for the dismissal makes sure the dialog has handled the click before the test
        // goes on.
        await(() -> !dialog.isShowing());
    }

    private static List<String> names(Collection<MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) {
            // Cloud items are marked so the checks can tell a restored file from one shared as it
            // is, and the list is sorted so share order does not matter.
            names.add(new File(item.getFilePath()).getName() + (item.isLocal() ? "" : " (cloud)"));
        }
        names.sort(null);
        return names;
    }

    @Test
    public void offersRestoreByTheKindOfTheCloudItems() throws Exception {
        Map<String, MediaSnapshot> m = media("a.jpg", "b.jpg", "v.mp4");

        // Local items only: nothing to ask, they are shared at once.
        assertNull(share(m.get("a.jpg")));
        assertEquals(Arrays.asList("a.jpg"), names(shared));

        AlertDialog images = share(m.get("a.jpg"), m.get("b.jpg"));
        // One cloud picture gets the images question, which has a neutral button for sharing
        // without restoring.
        assertEquals(activity.getString(R.string.share_images_title), shadowOf(images).getTitle());
        assertEquals(activity.getString(R.string.share_images_message), shadowOf(images).getMessage());
        assertTrue(images.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());

        AlertDialog videos = share(m.get("v.mp4"));
        assertEquals(activity.getString(R.string.share_videos_title), shadowOf(videos).getTitle());
        // Videos get no such neutral button.
        assertFalse(videos.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());

        // On Wi-Fi the question leaves out mobile data.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is made the active network, so the next question uses its Wi-Fi message.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AlertDialog both = share(m.get("b.jpg"), m.get("v.mp4"));
        assertEquals(activity.getString(R.string.share_generic_title), shadowOf(both).getTitle());
        assertEquals(activity.getString(R.string.share_generic_message_wifi), shadowOf(both).getMessage());
        assertFalse(both.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        // While a question waits for an answer, nothing has been shared yet.
        assertNull(shared);
    }

    @Test
    public void anItemWhoseFileIsGoneIsLeftOutAndTheOthersShared() throws Exception {
        // Both pictures stay on the device; none go to the cloud.
        picture(folder("Trip"), "a.jpg", 40, 30, 1000000L);
        File b = picture(folder("Trip"), "b.jpg", 40, 30, 2000000L);
        scan(folder("Trip"));
        List<MediaSnapshot> all = new ArrayList<>();
        await(() -> {
            all.clear();
            all.addAll(GalleryApplication.getModel().getSnapshotList());
            return all.size() == 2;
        });
        // Another app removes a file, but not its row in the media store.
        b.delete();

        // With all items local no question is asked, and the item whose file is gone is left out.
        share(all.toArray(new MediaSnapshot[0]));
        await(() -> shared != null);
        assertEquals(Arrays.asList("a.jpg"), names(shared));
    }

    @Test
    public void skipSharesTheCloudImagesWithoutRestoringThem() throws Exception {
        Map<String, MediaSnapshot> m = media("a.jpg", "b.jpg");

        // The neutral button shares b.jpg from the cloud as it is, and the file never comes back
        // to the device.
        click(share(m.get("a.jpg"), m.get("b.jpg")), DialogInterface.BUTTON_NEUTRAL);
        await(() -> shared != null);
        assertEquals(Arrays.asList("a.jpg", "b.jpg (cloud)"), names(shared));
        assertFalse(new File(folder("Trip"), "b.jpg").exists());
    }

    @Test
    public void theRestoreShowsItsProgressAndCanBeCancelled() throws Exception {
        MediaSnapshot b = media("b.jpg").get("b.jpg");
        MediaItem item = GalleryApplication.getModel().getItem(b);
        // The restore takes ten seconds: it is still going when it is cancelled.
        try (Cursor c = context.getContentResolver().query(ResourceColumns.CONTENT_URI, new String[]{"_size"}, null, null, null)) {
            // Only b.jpg was added to the cloud, so the first row holds its size.
            c.moveToFirst();
            ConstellationService.setTransferRate(context, c.getLong(0) / 10);
        }

        // The positive button starts the restore and its progress dialog.
        click(share(b), DialogInterface.BUTTON_POSITIVE);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.restore_title), shadowOf(progress).getTitle());
        TextView percent = progress.findViewById(R.id.progress_text);
        // Waiting past 0% makes sure the cancel hits a restore that is running.
        await(() -> !percent.getText().toString().equals("0%"));
        click(progress, DialogInterface.BUTTON_NEGATIVE);

        // Unthrottled, a restore that went on would end at once with the picture: the cancelled
        // one ends without it and shares nothing.
        ConstellationService.setTransferRate(context, 0);
        // The model drops the restore once the cancel has taken effect.
        await(() -> !GalleryApplication.getModel().hasRestore(item));
        assertFalse(new File(folder("Trip"), "b.jpg").exists());
        assertNull(shared);
    }

    @Test
    public void aFailedRestoreOffersRetry() throws Exception {
        MediaSnapshot m = media("b.jpg").get("b.jpg");
        // Something else holds the picture's name on the device, so its restore fails.
        File b = new File(folder("Trip"), "b.jpg");
        // A directory under the picture's name takes its place on the device.
        b.mkdir();

        click(share(m), DialogInterface.BUTTON_POSITIVE);
        // Polls until the latest dialog is the restore-error one, since the failure arrives after
        // the progress dialog.
        await(() -> activity.getString(R.string.share_restore_error_title).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error_share_generic), shadowOf(error).getMessage());

        b.delete();
        // With the name free again, the positive button retries; the restore now succeeds and the
        // picture is shared as a local file.
        click(error, DialogInterface.BUTTON_POSITIVE);
        await(() -> shared != null);
        assertEquals(Arrays.asList("b.jpg"), names(shared));
        assertTrue(b.isFile());
    }
}
