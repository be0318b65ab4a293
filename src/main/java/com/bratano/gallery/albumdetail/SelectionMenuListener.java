/*
 * Handles the select-all and deselect-all entries of the selection popup menu by changing the
 * adapter's selection, then refreshing the action mode so it shows the new selection.
 */
package com.bratano.gallery.albumdetail;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.bratano.gallery.R;

class SelectionMenuListener implements PopupMenu.OnMenuItemClickListener {
    final AlbumDetailActivity activity;

    SelectionMenuListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_all:
                // 전체 선택시
                activity.adapter.getSelection().selectAll();
                activity.refreshActionMode();
                return true;

            case R.id.action_deselect_all:
                // 전체 선택 해지시
                activity.adapter.getSelection().clearSelection();
                activity.refreshActionMode();
                return true;
        }

        // Any other entry isn't consumed, so other handlers may take it.
        return false;
    }
}
