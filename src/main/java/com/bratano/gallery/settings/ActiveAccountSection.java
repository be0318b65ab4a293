/*
 * A vertical settings block showing the signed-in account's name and email as one styled two-line
 * text, plus a data-used line built from byte counts. Tapping the name opens a dashboard activity
 * through an intent limited to one package. If no activity handles that intent, an error dialog
 * appears instead.
 */
package com.bratano.gallery.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratano.gallery.R;
import com.bratano.gallery.dialogs.AlertDialogs;

public class ActiveAccountSection extends LinearLayout implements View.OnClickListener {

    private final TextView nameView;
    private final TextView dataUsedView;

    public ActiveAccountSection(Context context) {
        this(context, null);
    }

    public ActiveAccountSection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActiveAccountSection(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every public constructor ends here. The layout must be inflated into this view before the
     * lookups, because both child views come from it.
     */
    private ActiveAccountSection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setOrientation(VERTICAL);
        inflate(context, R.layout.setting_active_account, this);

        nameView = (TextView) findViewById(R.id.settings_name);
        nameView.setOnClickListener(this);
        dataUsedView = (TextView) findViewById(R.id.settings_data_used);
    }

    public void showAccount(String name, String email, long usedBytes, long totalBytes) {
        final String dataUsed = getContext().getString(
                R.string.settings_signed_in_data_used,
                formatBytes(usedBytes),
                formatBytes(totalBytes));

        final String fullStr = name + "\n" + email;
        final Spannable fullSpannable = new SpannableStringBuilder(fullStr);
        // Skipped for an empty name, so no zero-length span is added.
        if (name.length() > 0) {
            fullSpannable.setSpan(
                    new TextAppearanceSpan(getContext(), R.style.TextAppearance_Nextbit_Subhead),
                    0, name.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Styles the second line only when the email is non-empty, that is, when text follows the
        // newline.
        if (name.length() + 1< fullStr.length()) {
            fullSpannable.setSpan(
                    new TextAppearanceSpan(getContext(), R.style.TextAppearance_Nextbit_Body1),
                    name.length() + 1, fullStr.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            fullSpannable.setSpan(
                    new ForegroundColorSpan(getContext().getColor(R.color.secondary_text_color)),
                    name.length() + 1, fullStr.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        nameView.setText(fullSpannable);
        // Accessibility reads only the name, not the email.
        nameView.setContentDescription(name);

        dataUsedView.setText(dataUsed);
        dataUsedView.setContentDescription(dataUsed);
    }

    /**
     * Picks the largest binary unit not above the value and divides with integer truncation. For
     * example, 1,572,864 bytes (1.5 MB) prints "1 MB", and 1023 prints "1023 B". Negative values
     * fall into the B branch unchanged.
     */
    private static String formatBytes(long bytes) {
        String suffix;
        final long divisor;
        if (bytes < 1024) {
            suffix = "B";
            divisor = 1;
        } else if (bytes < 1024 * 1024) {
            suffix = "KB";
            divisor = 1024;
        } else if (bytes < 1024 * 1024 * 1024) {
            suffix = "MB";
            divisor = 1024 * 1024;
        } else if (bytes < 1024L * 1024 * 1024 * 1024) {
            suffix = "GB";
            divisor = 1024 * 1024 * 1024;
        } else {
            suffix = "TB";
            divisor = 1024L * 1024 * 1024 * 1024;
        }

        return (bytes / divisor) + " " + suffix;
    }

    @Override
    public void onClick(View v) {
        // setPackage restricts the intent to that one package. If no matching activity is
        // installed, startActivity throws ActivityNotFoundException and the dialog is shown.
        Intent i = new Intent("com.bratano.constellation.DASHBOARD");
        i.setPackage("com.bratano.constellation");
        try {
            getContext().startActivity(i);
        } catch (ActivityNotFoundException e) {
            AlertDialogs.showDialog(
                    getContext(),
                    R.string.error_settings_couldnt_launch_title,
                    R.string.error_settings_couldnt_launch_message);
        }
    }
}
