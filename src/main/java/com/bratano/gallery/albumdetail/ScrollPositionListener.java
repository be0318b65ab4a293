package com.bratano.gallery.albumdetail;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.es;

class ScrollPositionListener extends es {
    final AlbumDetailActivity activity;
    final GridLayoutManager layoutManager;

    ScrollPositionListener(AlbumDetailActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        int lastVisibleItem = layoutManager.l();
        int visibleItemCount = layoutManager.m();

        // Both values read from the layout manager are passed along with the scroll deltas on
        // every scroll callback.
        activity.adapter.onScrolled(lastVisibleItem, visibleItemCount, dx, dy);
    }


}
