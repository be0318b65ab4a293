/*
 * Robolectric tests of MainActivity's camera button. installCamera registers a fake activity in
 * the shadow package manager, with a filter for the still-image camera action, so an intent for
 * that action resolves to it. One test checks that a click starts that action and that the intent
 * resolves to the fake component. The other removes the component after launch. It then checks
 * that a click shows the not-found dialog and starts nothing, and that the button is INVISIBLE
 * both in that activity and in a newly built MainActivity. idle(1000) runs between each action and
 * the check that follows it.
 */
package com.bratano.gallery.main;

import static com.bratano.gallery.TestMedia.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.View;

import com.bratano.gallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The camera button starts the still-image camera; without a camera app it goes away. */
@RunWith(RobolectricTestRunner.class)
public class NextbitFABTest {
    /**
     * Only the identity of this component matters: the tests compare against it and remove it by
     * it.
     */
    private static final ComponentName CAMERA = new ComponentName("com.example.camera", "com.example.camera.Camera");

    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    private static void installCamera() {
        IntentFilter filter = new IntentFilter(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        // Implicit intents passed to startActivity only match filters that declare
        // CATEGORY_DEFAULT, so without it the camera would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity has to be known to the package manager before a filter can be attached to
        // it.
        packages().addActivityIfNotPresent(CAMERA);
        packages().addIntentFilterForActivity(CAMERA, filter);
    }

    @Test
    public void startsTheStillImageCamera() throws Exception {
        installCamera();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        assertEquals(View.VISIBLE, activity.fab.getVisibility());

        activity.fab.performClick();
        idle(1000);

        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.getAction());
        // Checks that the intent actually resolves to the fake camera, not just that it carries
        // the right action.
        assertEquals(CAMERA, camera.resolveActivity(activity.getPackageManager()));
    }

    @Test
    public void withoutACameraAppADialogThenTheButtonHides() throws Exception {
        installCamera();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        // The camera is removed after the button is already visible, so the missing app is found
        // only when the button is clicked.
        packages().removeActivity(CAMERA);

        activity.fab.performClick();
        idle(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error_camera_app_not_found_title), shadowOf(dialog).getTitle().toString());
        // Confirming the dialog is what hides the button, which the checks below depend on.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.INVISIBLE, activity.fab.getVisibility());
        // A newly created MainActivity also shows the button INVISIBLE, so the hidden state
        // outlasts the activity that found the camera missing.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        assertEquals(View.INVISIBLE, next.fab.getVisibility());
    }
}
