/*
 * Settings screen that switches between a signed-in layout (account, separator, general section)
 * and a signed-out section as its presenter reports sign-in changes. The presenter is created once
 * in onCreate and subscribed only between onStart and onStop, so updates arrive only while the
 * activity is started. The debug section is always hidden.
 */
package com.bratano.gallery.settings;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.model.SignInState;

public class SettingsActivity extends AppCompatActivity implements SettingsView {
    private static final String tag = SettingsActivity.class.getSimpleName();

    private ActiveAccountSection accountSection;
    private View accountSeparator;
    private GeneralSection generalSection;
    private DebugSection debugSection;
    private SignedOutSection signedOutSection;

    private SettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        accountSection = (ActiveAccountSection) findViewById(R.id.activeAccountSection);
        accountSeparator = findViewById(R.id.activeAccountSeparator);
        generalSection = (GeneralSection) findViewById(R.id.generalSection);
        signedOutSection = (SignedOutSection) findViewById(R.id.signedOutSection);

        // Only constructed here. It does not subscribe until onStart, by which time the section
        // fields it drives through this view are set.
        presenter = new SettingsPresenter(GalleryApplication.getModel(), this);

        debugSection = (DebugSection) findViewById(R.id.debugSection);
        // Hidden unconditionally, so the overlay checkbox cannot be reached from this screen.
        debugSection.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onStop() {
        // Unsubscribing before super.onStop keeps sign-in updates from reaching the views of a
        // stopped activity.
        presenter.stop();
        super.onStop();
    }

    /**
     * Each show method sets all four visibilities, so the result does not depend on the previous
     * state.
     */
    private void showSignedOut() {
        accountSection.setVisibility(View.GONE);
        accountSeparator.setVisibility(View.GONE);
        generalSection.setVisibility(View.GONE);
        signedOutSection.setVisibility(View.VISIBLE);
    }

    private void showSignedIn(SignInState state) {
        accountSection.setVisibility(View.VISIBLE);
        accountSeparator.setVisibility(View.VISIBLE);
        generalSection.setVisibility(View.VISIBLE);
        signedOutSection.setVisibility(View.GONE);
        accountSection.showAccount(state.getName(), state.getEmail(), state.getUsedBytes(), state.getTotalBytes());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home/up button goes to the declared parent activity; any other item gets the
                // default handling.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAccountChanged(SignInState state) {
        showSignedIn(state);
    }

    @Override
    public void onSignedOut() {
        showSignedOut();
    }
}
