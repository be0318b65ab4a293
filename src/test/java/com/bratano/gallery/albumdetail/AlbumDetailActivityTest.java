/*
 * Drives the album screen the way a user reaches it. Pictures and videos are written to the
 * emptied camera folder and scanned, the launcher screen is built, its only album is tapped, and
 * the started intent builds the album activity. Helpers read the adapter's rows, long-press and
 * tap grid cells, press action-mode and toolbar items, answer dialogs, unwrap chooser intents and
 * send two-finger pinches. Tests cover date headers and groupings kept across openings, the fast
 * scroller, images of items in the cloud service, selection across recreation, and deleting,
 * sharing and setting pictures, each waiting through TestMedia.await for background work.
 */
package com.bratano.gallery.albumdetail;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.cameraFolder;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static com.bratano.gallery.TestMedia.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.R;
import com.bratano.gallery.main.MainActivity;
import com.bratano.services.ResourceColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The album screen, from a tap on the album in the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {

    static long noon(int month, int day) {
        // clear() zeroes every field first, so seconds and milliseconds are 0. The month is the
        // zero-based Calendar constant, in the default time zone, so the headers read "November
        // 2026".
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, month, day, 12, 0);
        return c.getTimeInMillis();
    }

    /** Taps the only album on the launcher screen and builds the screen that the tap starts. */
    public static ActivityController<AlbumDetailActivity> openAlbum() throws Exception {
        // A new launcher screen is built on each call, so a later call shows any grouping saved by
        // an earlier album screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView albums = main.findViewById(R.id.albums);
        await(() -> albums.getChildCount() == 1);
        albums.getChildAt(0).performClick();
        // The click only records the intent. The album activity is built from that same intent,
        // extras included.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<AlbumDetailActivity> album = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup();
        final RecyclerView grid = album.get().findViewById(R.id.images);
        // Waiting for a child means the first load has been laid out before the caller indexes
        // grid children.
        await(() -> grid.getChildCount() > 0);
        return album;
    }

    /** The grid's rows: each header's label (plain spaces), "*" for an item. */
    static List<String> rows(AlbumDetailActivity album) {
        List<String> rows = new ArrayList<>();
        // This reads the adapter, not the views, so rows scrolled out of sight are listed too.
        for (int i = 0; i < album.adapter.getItemCount(); i++) {
            ListItem item = album.adapter.getItemAt(i);
            // Date formats can put no-break or thin spaces in labels; \p{Zs} turns them into plain
            // spaces so that "Nov 22 – 28, 2026" can be compared as typed.
            rows.add(item instanceof SnapshotGroup ? ((SnapshotGroup) item).label.replaceAll("\\p{Zs}", " ") : "*");
        }
        return rows;
    }

    /** Long-presses the item in the given row, taps the other given rows, then picks the action. */
    static void select(AlbumDetailActivity album, int action, int... rows) {
        // The given rows index the grid's child views. They match adapter positions only while the
        // grid is scrolled to its top, as it is right after openAlbum.
        RecyclerView grid = grid(album);
        // The long press starts action mode with that item selected. Later taps then toggle items
        // instead of opening them.
        grid.getChildAt(rows[0]).performLongClick();
        for (int i = 1; i < rows.length; i++) {
            grid.getChildAt(rows[i]).performClick();
        }
        album.actionMode.getMenu().performIdentifierAction(action, 0);
    }

    static AlertDialog dialog() throws Exception {
        // Each step's dialog is shown on the main looper, so the wait runs it until the latest
        // dialog is showing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Resetting forgets this dialog, so the next dialog() waits for a new one instead of
        // returning the old one.
        ShadowAlertDialog.reset();
    }

    static int count(Uri uri) {
        // A query with no projection or selection counts every row at that Uri. The cursor is
        // closed by the try block.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** The intent that the started chooser offers. */
    static Intent chosen(Activity activity) throws Exception {
        // peek leaves the intent in place while waiting. getNext then takes it, so a later call
        // sees only newer starts.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the app's own intent in EXTRA_INTENT, and that inner intent is what
        // tests check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static RecyclerView grid(Activity album) {
        return album.findViewById(R.id.images);
    }

    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    static MotionEvent fingers(int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160;
            // Both fingers sit at x 160, centred on y 240, span apart. A span of 200 puts them at
            // y 140 and 340.
            coords[i].y = 240 + (i == 0 ? -span : span) / 2;
        }
        long now = SystemClock.uptimeMillis();
        // After the two pointer arrays come meta state, button state, x and y precision 1, then
        // device id, edge flags, source and flags, all 0.
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers on the screen move from one distance apart to another. */
    static void pinch(Activity activity, float from, float to) {
        long now = SystemClock.uptimeMillis();
        // Pointer index 1 goes in the action's index bits, so the POINTER_DOWN and POINTER_UP
        // events name the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first finger goes down where fingers() puts pointer 0, so the gesture detector sees
        // one finger moving, not a jump.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 240 - from / 2, 0));
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | second, from));
        // The first move starts the gesture, the second one scales.
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, (from + to) / 2));
        // Moving from "from" to "to" grows the span when spreading and shrinks it when pinching,
        // which chooses the grouping.
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, to));
        activity.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | second, to));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 240 - to / 2, 0));
    }

    @Test
    public void showsTheItemsUnderDateHeadersInTheKeptGrouping() throws Exception {
        File camera = cameraFolder();
        // Days 1, 3 and so on to 23 give 12 November pictures.
        for (int day = 1; day <= 23; day += 2) {
            picture(camera, "n" + day + ".jpg", 40, 30, noon(Calendar.NOVEMBER, day));
        }
        picture(camera, "o3.jpg", 40, 30, noon(Calendar.OCTOBER, 3));
        picture(camera, "o30.jpg", 40, 30, noon(Calendar.OCTOBER, 30));
        scan(camera);
        AlbumDetailActivity album = openAlbum().get();

        assertEquals("Camera", ((Toolbar) album.findViewById(R.id.toolbar)).getTitle());
        RecyclerView grid = album.findViewById(R.id.images);
        assertEquals("November 2026", ((TextView) grid.getChildAt(0)).getText().toString());
        List<String> rows = rows(album);
        // 16 rows: the November header and 12 items fill positions 0 to 12. The October header is
        // at 13, and its two items at 14 and 15. Newest groups come first.
        assertEquals(16, rows.size());
        assertEquals("October 2026", rows.get(13));

        // Hide dates, then show them again: the choice is kept.
        menu(album, R.id.show_dates);
        // Hiding dates removes both headers, leaving the 14 items, and hides the scroller
        // container.
        assertEquals(14, rows(album).size());
        assertEquals(View.GONE, album.findViewById(R.id.scroll_container).getVisibility());
        AlbumDetailActivity reopened = openAlbum().get();
        // A fresh screen also shows 14 rows, so the choice was saved, not just held by the first
        // activity.
        assertEquals(14, rows(reopened).size());
        menu(reopened, R.id.show_dates);
        assertEquals(rows, rows(reopened));

        // Spreading two fingers groups by week, pinching them groups by month again.
        pinch(reopened, 200, 400);
        // After the spread, the first header is the week that holds November 23, the newest
        // picture.
        assertEquals("Nov 22 – 28, 2026", rows(reopened).get(0));
        // Dragged to the bottom once shown, the fast scroller's handle scrolls the grid and its
        // bubble names the section at the top.
        ViewGroup scroller = reopened.findViewById(R.id.fast_scroll);
        // The scroller has no height until it is laid out, and a drag before that cannot map to a
        // position.
        await(() -> scroller.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        // Child 1 is the handle. A press at y 5000 lies far below any screen, so it drags the
        // handle to the bottom.
        scroller.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 5000, 0));
        GridLayoutManager layout = (GridLayoutManager) grid(reopened).getLayoutManager();
        await(() -> layout.findFirstVisibleItemPosition() > 0);
        int top = layout.findFirstVisibleItemPosition();
        List<String> weeks = rows(reopened);
        // Items are walked back to the header above the first visible row. The bubble names that
        // section.
        while (weeks.get(top).equals("*")) {
            top--;
        }
        // A section other than the first shows that the grid really scrolled.
        assertTrue(top > 0);
        assertEquals(weeks.get(top), ((TextView) scroller.getChildAt(0)).getText().toString().replaceAll("\\p{Zs}", " "));

        AlbumDetailActivity weekly = openAlbum().get();
        // The weekly grouping is also kept for the next opening.
        assertEquals("Nov 22 – 28, 2026", rows(weekly).get(0));
        pinch(weekly, 400, 200);
        // Pinching back gives monthly with dates shown, so the rows match the first list.
        assertEquals(rows, rows(weekly));
    }

    @Test
    public void anAlbumThatEmptiesGoesUp() throws Exception {
        File camera = cameraFolder();
        picture(camera, "a.jpg", 40, 30, noon(Calendar.NOVEMBER, 1));
        scan(camera);
        AlbumDetailActivity album = openAlbum().get();

        // Another app deletes the album's only picture.
        album.getContentResolver().delete(MediaStore.Files.getContentUri("external"), null, null);
        // The host's activities can't go up (navigateUpTo does nothing there); the support
        // library's way before Android 4.1 does it as the system would: start the parent, finish.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 15 only while waiting for the activity to finish, and restored in
        // finally so that the rest of the test sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
        try {
            await(album::isFinishing);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Going up starts the launcher activity as the parent.
        assertEquals(MainActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed in, the camera album holds a.jpg on the device and b.jpg only in the cloud; returns b. */
    static File cloudOnlySecond() throws Exception {
        File camera = cameraFolder();
        Context context = RuntimeEnvironment.getApplication();
        // a.jpg and b.jpg are the oldest and newest of the album, so b is shown first, in grid row
        // 1.
        picture(camera, "a.jpg", 40, 30, noon(Calendar.NOVEMBER, 1));
        File b = picture(camera, "b.jpg", 40, 30, noon(Calendar.NOVEMBER, 2));
        scan(camera);
        ConstellationService.signIn(context);
        ConstellationService.addResource(context, b, false);
        return b;
    }

    @Test
    public void aCloudOnlyItemShowsItsImage() throws Exception {
        cloudOnlySecond();
        AlbumDetailActivity album = openAlbum().get();
        RecyclerView grid = grid(album);
        // Three children are the header and two cells. Both drawables being set means both image
        // loads have ended.
        await(() -> grid.getChildCount() == 3
                && ((AlbumImageView) grid.getChildAt(1)).imageView.getDrawable() != null
                && ((AlbumImageView) grid.getChildAt(2)).imageView.getDrawable() != null);

        for (int row = 1; row <= 2; row++) {
            // Cells left without an image keep an empty content description, as the next test
            // shows. A non-empty one means the image loaded.
            assertFalse(((AlbumImageView) grid.getChildAt(row)).imageView.getContentDescription().toString().isEmpty());
        }
    }

    @Test
    public void aCellThatCouldNotShowItsImageTriesAgainWhenTheAlbumUpdates() throws Exception {
        File camera = cameraFolder();
        // Not yet a picture: its cell shows the error image.
        File a = video(camera, "a.jpg", 100, noon(Calendar.NOVEMBER, 1));
        scan(camera);
        AlbumDetailActivity album = openAlbum().get();
        AlbumImageView cell = (AlbumImageView) grid(album).getChildAt(1);
        await(() -> cell.imageView.getDrawable() != null);
        assertTrue(cell.imageView.getContentDescription().toString().isEmpty());

        // The picture is written, then another app adds a picture to another album.
        picture(camera, a.getName(), 40, 30, noon(Calendar.NOVEMBER, 1));
        scan(picture(folder("Other"), "o.jpg", 40, 30, noon(Calendar.NOVEMBER, 2)).getParentFile());
        await(() -> !cell.imageView.getContentDescription().toString().isEmpty());
    }

    @Test
    public void longPressSelectsAndTheSelectionIsCountedAndKept() throws Exception {
        // Grouped by week, as saved: the selection is kept in that grouping too.
        RuntimeEnvironment.getApplication().getSharedPreferences("albumDetailActivityPrefs", 0).edit()
                .putInt("groupMethod", DateGrouping.WEEKLY.ordinal()).commit();
        File camera = cameraFolder();
        for (int day = 1; day <= 3; day++) {
            picture(camera, day + ".jpg", 40, 30, noon(Calendar.NOVEMBER, day));
        }
        scan(camera);
        ActivityController<AlbumDetailActivity> controller = openAlbum();
        AlbumDetailActivity album = controller.get();
        RecyclerView grid = album.findViewById(R.id.images);

        // Rows 1 and 2 are items below the first header. The long press starts selection with one
        // item.
        grid.getChildAt(1).performLongClick();
        TextView title = album.actionMode.getCustomView().findViewById(R.id.title);
        assertEquals("1 selected", title.getText().toString());
        grid.getChildAt(2).performClick();
        assertEquals("2 selected", title.getText().toString());
        title.performClick();
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The title popup's first entry selects all three items.
        popup.performItemClick(null, 0, 0);
        assertEquals("3 selected", title.getText().toString());

        // Recreating the activity keeps the selection and its action mode.
        controller.recreate();
        album = controller.get();
        title = album.actionMode.getCustomView().findViewById(R.id.title);
        assertEquals(3, album.adapter.getSelection().getSelected().size());
        assertEquals("3 selected", title.getText().toString());
        title.performClick();
        popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With everything selected, the same first entry clears the selection and ends action
        // mode.
        popup.performItemClick(null, 0, 0);
        assertTrue(album.adapter.getSelection().getSelected().isEmpty());
        assertFalse(album.adapter.getSelection().isActive());
    }

    @Test
    public void deleteAsksThenTheItemsLeaveTheDeviceAndTheCloud() throws Exception {
        File camera = cameraFolder();
        Context context = RuntimeEnvironment.getApplication();
        picture(camera, "a.jpg", 40, 30, noon(Calendar.NOVEMBER, 1));
        picture(camera, "b.jpg", 40, 30, noon(Calendar.NOVEMBER, 2));
        File c = picture(camera, "c.jpg", 40, 30, noon(Calendar.NOVEMBER, 3));
        scan(camera);
        ConstellationService.signIn(context);
        // Only c is added to the cloud service, so the dialog offers to delete everywhere.
        ConstellationService.addResource(context, c, true);
        AlbumDetailActivity album = openAlbum().get();

        // Newest first, rows 1 and 2 are c and b. Only a is left on the device, and c leaves the
        // cloud service.
        select(album, R.id.action_delete, 1, 2);
        AlertDialog dialog = dialog();
        assertEquals(album.getString(R.string.delete_files_message_everywhere), shadowOf(dialog).getMessage());
        assertEquals(album.getString(R.string.delete_everywhere), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        // Deletion runs off the main thread, so this waits for the adapter to drop to one
        // snapshot.
        await(() -> album.adapter.getSnapshots().size() == 1);
        assertEquals(1, count(MediaStore.Files.getContentUri("external")));
        assertEquals(0, count(ResourceColumns.CONTENT_URI));
        assertFalse(c.exists());
        TextView notice = album.findViewById(R.id.snackbar_text);
        assertEquals("2 photos deleted", notice.getText().toString());
    }

    @Test
    public void aFailedDeleteShowsTheError() throws Exception {
        File camera = cameraFolder();
        picture(camera, "a.jpg", 40, 30, noon(Calendar.NOVEMBER, 1));
        File b = picture(camera, "b.jpg", 40, 30, noon(Calendar.NOVEMBER, 2));
        scan(camera);
        AlbumDetailActivity album = openAlbum().get();

        // Row 1 is b, the newest picture.
        select(album, R.id.action_delete, 1);
        AlertDialog dialog = dialog();
        // While the dialog asks, another app deletes the picture.
        album.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{b.getPath()});
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        // The snackbar's text view exists only once the failure is shown.
        await(() -> album.findViewById(R.id.snackbar_text) != null);
        TextView notice = album.findViewById(R.id.snackbar_text);
        assertEquals(album.getString(R.string.delete_error_message), notice.getText().toString());
    }

    @Test
    public void shareRestoresTheCloudItemsThenSendsAllThroughAChooser() throws Exception {
        File b = cloudOnlySecond();
        AlbumDetailActivity album = openAlbum().get();
        await(() -> album.adapter.getSnapshots().size() == 2);

        // b is only in the cloud service. The dialog asks to restore it, and confirming lets the
        // share go on.
        select(album, R.id.action_share, 1, 2);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);

        Intent send = chosen(album);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // After the restore, b is on the device, and both items are sent.
        assertTrue(b.exists());
    }

    @Test
    public void photosAndVideosAreSentAsAnyType() throws Exception {
        File camera = cameraFolder();
        picture(camera, "a.jpg", 40, 30, noon(Calendar.NOVEMBER, 1));
        video(camera, "v.mp4", 1000, noon(Calendar.NOVEMBER, 3));
        scan(camera);
        AlbumDetailActivity album = openAlbum().get();

        // Nothing here is in the cloud service, so the chooser comes without a dialog.
        select(album, R.id.action_share, 1, 2);
        Intent send = chosen(album);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Mixing a photo and a video gives the wildcard type.
        assertEquals("*/*", send.getType());
    }

    @Test
    public void setAsSendsTheImageThroughAnAttachChooser() throws Exception {
        File camera = cameraFolder();
        picture(camera, "a.jpg", 40, 30, noon(Calendar.NOVEMBER, 1));
        scan(camera);
        AlbumDetailActivity album = openAlbum().get();

        select(album, R.id.action_set_picture_as, 1);
        Intent attach = chosen(album);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The only scanned file has id 1 in this test's media store.
        assertEquals("content://media/external/images/media/1", attach.getData().toString());
    }

    @Test
    public void aCloudImageIsRestoredBeforeItIsSet() throws Exception {
        File camera = cameraFolder();
        Context context = RuntimeEnvironment.getApplication();
        File a = picture(camera, "a.jpg", 40, 30, noon(Calendar.NOVEMBER, 1));
        scan(camera);
        ConstellationService.signIn(context);
        // The returned id names the cloud resource that the chooser's data must point to.
        long id = ConstellationService.addResource(context, a, false);
        AlbumDetailActivity album = openAlbum().get();

        select(album, R.id.action_set_picture_as, 1);
        // The chooser's data is the cloud resource's Uri. The local file still exists.
        assertEquals(ResourceColumns.forId(id).getPath(), chosen(album).getData().getPath());
        assertTrue(a.exists());
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(album.getString(R.string.restore_in_progress_title), shadowOf(progress).getTitle());
        // The restore's progress dialog was created and has been dismissed by the time the chooser
        // starts.
        assertFalse(progress.isShowing());
    }

    @Test
    public void theSelectionFollowsTheAlbumAndOffersTheActionsThatFitIt() throws Exception {
        File camera = cameraFolder();
        picture(camera, "a.jpg", 40, 30, noon(Calendar.NOVEMBER, 1));
        File b = picture(camera, "b.jpg", 40, 30, noon(Calendar.NOVEMBER, 2));
        video(camera, "v.mp4", 1000, noon(Calendar.NOVEMBER, 3));
        scan(camera);
        AlbumDetailActivity album = openAlbum().get();
        RecyclerView grid = grid(album);

        // Newest first, row 1 is the video, row 2 is b and row 3 is a. The long press selects b.
        grid.getChildAt(2).performLongClick();
        // A second long press leaves the only selected item selected.
        grid.getChildAt(2).performLongClick();
        Menu actions = album.actionMode.getMenu();
        TextView title = album.actionMode.getCustomView().findViewById(R.id.title);
        assertTrue(actions.findItem(R.id.action_set_picture_as).isVisible());
        assertTrue(actions.findItem(R.id.action_details).isVisible());
        // Adding the video makes two items, so the single-item actions, set as and details, are
        // hidden.
        grid.getChildAt(1).performClick();
        assertTrue(actions.findItem(R.id.action_share).isVisible());
        assertTrue(actions.findItem(R.id.action_delete).isVisible());
        assertFalse(actions.findItem(R.id.action_set_picture_as).isVisible());
        assertFalse(actions.findItem(R.id.action_details).isVisible());

        // Another app deletes the selected picture: it leaves the selection and its count, and
        // the video that stays selected can't be set as a picture.
        album.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{b.getPath()});
        // The count updates only after the model reloads, so the test waits for the text.
        await(() -> title.getText().toString().equals("1 selected"));
        assertTrue(actions.findItem(R.id.action_details).isVisible());
        // Details return for the single remaining item, but a video cannot be set as a picture.
        assertFalse(actions.findItem(R.id.action_set_picture_as).isVisible());
    }
}
