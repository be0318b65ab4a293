/*
 * Builds a clickable title for the main activity's action mode. The constructor inflates the title
 * layout into this frame and anchors a popup menu to the title text. Callers pass selection counts
 * through updateCount, which rewrites the title and toggles the select-all and deselect-all
 * entries. They also register a listener that receives the popup's item clicks, and tapping the
 * title opens the popup.
 */
package com.bratano.gallery.main;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratano.gallery.R;

/**
 * Implements the title text view of the action mode for the main activity
 */
public class ActionModeTitleView extends FrameLayout implements View.OnClickListener {

    final private TextView titleText;
    final private PopupMenu actionMenu;

    public ActionModeTitleView(Context context) {
        this(context, null);
    }

    public ActionModeTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionModeTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);

        LayoutInflater.from(getContext()).inflate(R.layout.cab_title_view, this, true);

        titleText = (TextView) findViewById(R.id.title);

        // The popup needs titleText as its anchor, so it can only be built after the inflate and
        // lookup above.
        actionMenu = new PopupMenu(context, titleText);
        actionMenu.getMenuInflater().inflate(R.menu.cab_title, actionMenu.getMenu());

        titleText.setOnClickListener(this);
    }

    public void updateCount(int selected, int total) {
        // The items_selected string is used as a format pattern, with the selected count as its
        // single argument.
        titleText.setText(String.format(getContext().getString(R.string.items_selected), selected));

        Menu menu = actionMenu.getMenu();
        // With 3 of 5 selected only select-all shows, and with 5 of 5 only deselect-all shows; if
        // selected exceeds total, neither shows.
        menu.findItem(R.id.action_select_all).setVisible(selected < total);
        menu.findItem(R.id.action_deselect_all).setVisible(selected == total);
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        actionMenu.setOnMenuItemClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        actionMenu.show();
    }
}
