/*
 * A settings block shown when signed out. Its sign-in control opens the system add-account screen
 * limited to one account type, and shows an error dialog if no activity handles it.
 */
package com.bratano.gallery.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bratano.gallery.R;
import com.bratano.gallery.dialogs.AlertDialogs;

public class SignedOutSection extends LinearLayout implements View.OnClickListener {

    public SignedOutSection(Context context) {
        this(context, null);
    }

    public SignedOutSection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignedOutSection(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private SignedOutSection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Stacks its content vertically in portrait and horizontally otherwise; the orientation is
        // read only once, at construction.
        setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? VERTICAL : HORIZONTAL);
        inflate(context, R.layout.settings_signed_out, this);

        findViewById(R.id.settings_sign_in).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(Settings.ACTION_ADD_ACCOUNT);
        // The "account_types" key matches Settings.EXTRA_ACCOUNT_TYPES, so the add-account screen
        // offers only the listed account type.
        i.putExtra("account_types", new String[]{"com.bratano.android"});
        try {
            getContext().startActivity(i);
        } catch (ActivityNotFoundException e) {
            AlertDialogs.showDialog(
                    getContext(),
                    R.string.error_settings_couldnt_sign_in_title,
                    R.string.error_settings_couldnt_sign_in_message);
        }
    }
}
