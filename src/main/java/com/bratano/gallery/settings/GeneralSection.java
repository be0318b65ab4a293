/*
 * A settings block with one clickable storage-options entry, labelled by a styled title line and a
 * secondary subline. Tapping it launches a settings activity through an intent limited to one
 * package. If no activity can handle it, an error dialog appears instead.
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

public class GeneralSection extends LinearLayout implements View.OnClickListener {

    public GeneralSection(Context context) {
        this(context, null);
    }

    public GeneralSection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralSection(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The constructor chain ends here, and the layout is inflated before its storage-options view
     * is looked up.
     */
    private GeneralSection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setOrientation(VERTICAL);
        inflate(context, R.layout.setting_general, this);
        // Title and subline are joined by a newline. The subhead span covers 0 up to the title
        // length, and the body and color spans run from one past it to the end. For example, a
        // 15-character title puts them at 16 to the end.
        final String fullStr = context.getString(R.string.settings_signed_in_storage_options)
                + "\n" + context.getString(R.string.settings_signed_in_storage_options_subline);
        final Spannable fullSpannable = new SpannableStringBuilder(fullStr);
        fullSpannable.setSpan(
                new TextAppearanceSpan(getContext(), R.style.TextAppearance_Nextbit_Subhead),
                0, context.getString(R.string.settings_signed_in_storage_options).length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        fullSpannable.setSpan(
                new TextAppearanceSpan(getContext(), R.style.TextAppearance_Nextbit_Body2),
                context.getString(R.string.settings_signed_in_storage_options).length() + 1, fullStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        fullSpannable.setSpan(
                new ForegroundColorSpan(getContext().getColor(R.color.secondary_text_color)),
                context.getString(R.string.settings_signed_in_storage_options).length() + 1, fullStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextView storageOptions = (TextView) findViewById(R.id.settings_nextbit_storage);
        storageOptions.setText(fullSpannable);
        // The content description is the plain joined text, newline included.
        storageOptions.setContentDescription(fullStr);
        // The click listener is set on the inner text view, not on this layout.
        storageOptions.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent("com.bratano.constellation.SETTINGS");
        // With setPackage, the intent resolves only within that package. When no such activity is
        // installed, startActivity throws ActivityNotFoundException, which is caught below.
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
