/*
 * A settings block with one checkbox that toggles a debug-overlay flag. The flag lives in the
 * private "debugPrefs" shared preferences under "showOverlay". Its label is two styled lines built
 * from string resources, and the static reader lets other code check the flag without creating
 * this view.
 */
package com.bratano.gallery.settings;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.bratano.gallery.R;

public class DebugSection extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    public DebugSection(Context context) {
        this(context, null);
    }

    public DebugSection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugSection(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private DebugSection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setOrientation(VERTICAL);
        inflate(context, R.layout.setting_debug, this);

        // The title span covers the title's own length, and the body and color spans start one
        // past it to skip the newline. The title resource is read again for each offset.
        final String fullStr = context.getString(R.string.settings_debug_overlay)
                + "\n" + context.getString(R.string.settings_debug_overlay_subline);
        final Spannable fullSpannable = new SpannableStringBuilder(fullStr);
        fullSpannable.setSpan(
                new TextAppearanceSpan(getContext(), R.style.TextAppearance_Nextbit_Subhead),
                0, context.getString(R.string.settings_debug_overlay).length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        fullSpannable.setSpan(
                new TextAppearanceSpan(getContext(), R.style.TextAppearance_Nextbit_Body2),
                context.getString(R.string.settings_debug_overlay).length() + 1, fullStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        fullSpannable.setSpan(
                new ForegroundColorSpan(getContext().getColor(R.color.secondary_text_color)),
                context.getString(R.string.settings_debug_overlay).length() + 1, fullStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CheckBox overlay = (CheckBox) findViewById(R.id.settings_overlay);
        overlay.setText(fullSpannable);
        // Accessibility reads both lines as plain unstyled text.
        overlay.setContentDescription(fullStr);
        // The checked state is set before the listener is attached, so this initial setChecked
        // does not write back to preferences.
        overlay.setChecked(isOverlayEnabled(getContext()));
        overlay.setOnCheckedChangeListener(this);
    }

    public static boolean isOverlayEnabled(Context context) {
        // Defaults to true, so the overlay counts as enabled until the box is unchecked.
        return context.getSharedPreferences("debugPrefs", Context.MODE_PRIVATE).getBoolean("showOverlay", true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isOverlayEnabled sees the new value immediately.
        getContext().getSharedPreferences("debugPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("showOverlay", isChecked).apply();
    }
}
