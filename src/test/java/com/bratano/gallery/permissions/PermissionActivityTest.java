/*
 * Robolectric tests of the storage-permission flow that MainActivity starts. Before each test both
 * storage permissions are denied; each test then launches MainActivity and answers its permission
 * request through the shadow activity. After a grant the activity finishes and starts itself
 * again, and the relaunch shows the album scanned earlier. After a denial or a cancel a rationale
 * dialog appears: its positive button opens the app's details settings and its negative button
 * finishes. A grant made in those settings is picked up when the activity resumes.
 */
package com.bratano.gallery.permissions;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.bratano.gallery.R;
import com.bratano.gallery.main.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A screen without the storage permissions asks for them, explains a denial, relaunches on a grant. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private Application app;

    /**
     * Runs before each test, so every test starts with both permissions denied.
     */
    @Before
    public void revoke() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    /** The system's permission screen, started by the activity, answers it. */
    private static void answerRequest(Activity activity) {
        // The next started intent is the permission request the activity made for a result.
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The result carries no grant data, so the tests set the permission state on the
        // application before answering.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    /**
     * Fails unless the latest dialog is showing and carries the missing-permissions title.
     */
    private static AlertDialog rationale() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permissions_missing_title),
                shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /** Taps a button of the rationale dialog. */
    private static void tap(int button) {
        rationale().getButton(button).performClick();
        // Runs the work the click posted to the main looper, such as starting settings or
        // finishing, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pictures the media store holds, scanned while the app cannot read them. */
    private static void holiday() throws Exception {
        File holiday = folder("Holiday");
        // Exactly one picture, so a relaunch must show exactly one album.
        picture(holiday, "a.jpg", 40, 30, System.currentTimeMillis());
        scan(holiday);
    }

    /** The screen has finished and its relaunch shows the albums. */
    private static void relaunchesWithTheAlbums(Activity activity) throws Exception {
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        // The relaunch targets the same component that was started originally.
        assertEquals(activity.getIntent().getComponent(), relaunch.getComponent());
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        final RecyclerView albums = relaunched.findViewById(R.id.albums);
        await(() -> albums.getChildCount() == 1);
    }

    @Test
    public void asksAndOnAGrantReloadsTheModelAndRelaunches() throws Exception {
        holiday();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching without the permissions at once asks for them through the system's request
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        answerRequest(activity);

        relaunchesWithTheAlbums(activity);
    }

    @Test
    public void aDenialShowsTheRationaleThatOpensTheAppSettingsOrExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Answered while still denied, which brings up the rationale.
        answerRequest(activity);

        tap(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for the app's own package.
        assertEquals("package:com.bratano.gallery", settings.getDataString());

        // Coming back from settings while still denied keeps the rationale, so its negative button
        // can still be tapped.
        controller.pause().stop().restart().start().resume();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backingOutOfTheRequestShowsTheRationale() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // A cancel with no data, as backing out of the request gives.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        rationale();
    }

    @Test
    public void aGrantInTheAppSettingsRelaunchesWithTheModelReloaded() throws Exception {
        holiday();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        answerRequest(controller.get());
        tap(AlertDialog.BUTTON_POSITIVE);

        // The grant is made while the app's settings are open.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The resume after returning from settings is what notices the grant and relaunches.
        controller.pause().stop().restart().start().resume();

        relaunchesWithTheAlbums(controller.get());
    }
}
