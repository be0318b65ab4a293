/*
 * Robolectric tests checking that the settings screen follows the cloud service's sign-in state.
 * ConstellationService's test hooks sign a user in or out before the screen is built, or while it
 * is open. awaitSignedIn polls until four sections all have the visibility for the expected state.
 * tap clicks a view and returns the intent it started, and the tests check each intent's action
 * and target.
 */
package com.bratano.gallery.settings;

import static com.bratano.gallery.TestMedia.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen follows the cloud service's sign-in state and opens its screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows the signed-in sections (true) or the signed-out one (false). */
    private static void awaitSignedIn(SettingsActivity activity, boolean signedIn) throws Exception {
        // Signed in: the account section, its separator and the general section are visible and
        // the signed-out section is gone; signed out, the reverse.
        int account = signedIn ? View.VISIBLE : View.GONE;
        int signedOut = signedIn ? View.GONE : View.VISIBLE;
        await(() -> activity.findViewById(R.id.activeAccountSection).getVisibility() == account
                && activity.findViewById(R.id.activeAccountSeparator).getVisibility() == account
                && activity.findViewById(R.id.generalSection).getVisibility() == account
                && activity.findViewById(R.id.signedOutSection).getVisibility() == signedOut);
    }

    private static Intent tap(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Null if the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signedInShowsTheAccountAndOpensTheStorageOptions() throws Exception {
        ConstellationService.signIn(app);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        awaitSignedIn(activity, true);

        assertEquals("Settings", activity.getTitle().toString());
        // The cloud source publishes these fixed account values for any signed-in user.
        assertEquals("Users name\nuser@mail.example", text(activity, R.id.settings_name));
        // A zero quota shows as "0 B of 0 B used".
        assertEquals("0 B of 0 B used", text(activity, R.id.settings_data_used));
        // The storage row opens the cloud app's own settings screen, addressed to its package.
        Intent options = tap(activity, R.id.settings_nextbit_storage);
        assertEquals("com.bratano.constellation.SETTINGS", options.getAction());
        assertEquals("com.bratano.constellation", options.getPackage());
    }

    @Test
    public void signedOutShowsTheSignInThatOpensAddAccountAndFollowsSignInChanges() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        awaitSignedIn(activity, false);
        Intent addAccount = tap(activity, R.id.settings_sign_in);
        assertEquals(Settings.ACTION_ADD_ACCOUNT, addAccount.getAction());
        // The add-account screen is limited to the one account type given in the account_types
        // extra.
        assertArrayEquals(new String[]{"com.bratano.android"}, addAccount.getStringArrayExtra("account_types"));

        // Signing in and then out while the screen is open must switch the sections each time.
        ConstellationService.signIn(app);
        awaitSignedIn(activity, true);
        ConstellationService.signOut(app);
        awaitSignedIn(activity, false);
    }

    @Test
    public void aSignInWithoutTheAddAccountScreenExplainsIt() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        awaitSignedIn(activity, false);
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // add-account screen cannot open.
        shadowOf(app).checkActivities(true);

        activity.findViewById(R.id.settings_sign_in).performClick();

        // The screen answers that failure with a dialog instead of crashing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_settings_couldnt_sign_in_title), shadowOf(dialog).getTitle().toString());
    }
}
