/*
 * Reports the first and last visible adapter positions, and the scroll deltas, to the activity's
 * adapter on each scroll event.
 */
package com.bratano.gallery.albumdetail;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollPositionListener extends RecyclerView.OnScrollListener {
    final AlbumDetailActivity activity;
    final GridLayoutManager layoutManager;

    ScrollPositionListener(AlbumDetailActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Both give RecyclerView.NO_POSITION (-1) when no item is visible, and that value is
        // passed on unchanged.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        activity.adapter.updateVisibleRange(firstVisibleItem, lastVisibleItem, dx, dy);
    }


}
