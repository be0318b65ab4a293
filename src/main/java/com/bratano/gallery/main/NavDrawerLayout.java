/*
 * Provides a scrollable navigation drawer with four tappable rows: Albums, Panorama, Burst and
 * Settings. A click maps the tapped row to a NavSection, highlights that row's label for the first
 * three, and forwards the section to the registered NavSectionListener. One label is highlighted
 * at a time, tracked in selectedItem and starting on Albums. hideItem and showItem toggle a row's
 * visibility, and hiding the highlighted row moves the highlight to Albums.
 */
package com.bratano.gallery.main;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratano.gallery.R;

public class NavDrawerLayout extends ScrollView implements View.OnClickListener {
    private NavSectionListener drawerListener;

    private final ViewGroup albumsContainer;
    private final ViewGroup panoramaContainer;
    private final ViewGroup burstContainer;
    private final ViewGroup settingsContainer;

    private final TextView albumsText;
    private final TextView panoramaText;
    private final TextView burstText;

    /**
     * The label drawn as selected; setElementActive is the only method that assigns it.
     */
    private TextView selectedItem;

    public NavDrawerLayout(Context context) {
        this(context, null);
    }

    public NavDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Fill viewport stretches the inflated content to the drawer's full height when the
        // content is shorter.
        setFillViewport(true);
        setBackgroundResource(R.color.drawer_background);
        LayoutInflater.from(context).inflate(R.layout.drawer, this, true);

        albumsContainer = (ViewGroup) findViewById(R.id.drawer_albums_container);
        panoramaContainer = (ViewGroup) findViewById(R.id.drawer_panorama_container);
        burstContainer = (ViewGroup) findViewById(R.id.drawer_burst_container);
        settingsContainer = (ViewGroup) findViewById(R.id.drawer_settings_container);

        albumsContainer.setOnClickListener(this);
        panoramaContainer.setOnClickListener(this);
        burstContainer.setOnClickListener(this);
        settingsContainer.setOnClickListener(this);

        albumsText = (TextView) findViewById(R.id.drawer_albums_text);
        panoramaText = (TextView) findViewById(R.id.drawer_panorama_text);
        burstText = (TextView) findViewById(R.id.drawer_burst_text);

        setElementActive(albumsText);
    }

    public void setOnDrawerActionListener(NavSectionListener listener) {
        drawerListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Settings has no label, so selecting it forwards the section without moving the
        // highlight. A click from any other view forwards null.
        NavSection section = null;

        if(v == albumsContainer) {
            setElementActive(albumsText);
            section = NavSection.Albums;
        }

        if(v == panoramaContainer) {
            setElementActive(panoramaText);
            section = NavSection.Panorama;
        }
        if(v == burstContainer) {
            setElementActive(burstText);
            section = NavSection.Burst;
        }
        if(v == settingsContainer) {
            section = NavSection.Settings;
        }

        // Without a listener, the highlight still changes.
        if (drawerListener != null)
            drawerListener.onSectionSelected(section);
    }

    /**
     * Resets the previous label to the normal color and removes its marker, then gives the new
     * label the accent color and the selected marker on its right side.
     */
    private void setElementActive(TextView view) {
        Resources resources = getContext().getResources();

        if(selectedItem != null) {
            selectedItem.setTextColor(resources.getColor(R.color.drawer_font_normal, null));
            selectedItem.setCompoundDrawables(null, null, null, null);
        }

        selectedItem = view;

        selectedItem.setTextColor(
                resources.getColor(R.color.mint_accent, null));
        selectedItem.setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(
                        R.drawable.drawer_selected_marker, null), null);
    }

    /**
     * Settings has no label and falls through to null.
     */
    private TextView textFor(NavSection section) {
        switch(section) {
            case Albums:
                return albumsText;
            case Panorama:
                return panoramaText;
            case Burst:
                return burstText;
        }

        return null;
    }

    private View containerFor(NavSection section) {
        switch(section) {
            case Albums:
                return albumsContainer;
            case Panorama:
                return panoramaContainer;
            case Burst:
                return burstContainer;
            case Settings:
                return settingsContainer;
        }

        return null;
    }

    /**
     * A section without a container counts as not visible.
     */
    private boolean isItemVisible(NavSection section) {
        View container = containerFor(section);

        return container != null && container.getVisibility() == View.VISIBLE;

    }

    /**
     * Moves the highlight without notifying the listener.
     */
    public void setActionSelected(NavSection section) {
        setElementActive(textFor(section));
    }

    /**
     * Albums is never hidden. Returns Albums when the hidden row held the highlight, which then
     * moves to Albums, and null otherwise. Example: with Panorama highlighted, hideItem(Panorama)
     * hides that row, highlights Albums and returns Albums.
     */
    public NavSection hideItem(NavSection section) {
        NavSection newSelection = null;

        if(isItemVisible(section)) {
            View container = containerFor(section);
            TextView text = textFor(section);

            if(text != albumsText && container != null) {
                if(selectedItem == text) {//if hiding the selected item, select albums instead
                    setElementActive(albumsText);
                    newSelection = NavSection.Albums;
                }

                container.setVisibility(GONE);
            }
        }

        return newSelection;
    }

    /**
     * Shows the row without changing the highlight.
     */
    public void showItem(NavSection section) {
        if(!isItemVisible(section)) {
            View container = containerFor(section);
            if(container != null)
                container.setVisibility(VISIBLE);
        }
    }
}
