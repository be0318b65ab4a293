/*
 * Gives a header row the whole width of the grid and every other item a single column, so each
 * header starts a new row. Each span size is computed once per position and kept in a cache until
 * clearCache is called.
 */
package com.bratano.gallery.albumdetail;

import android.support.v7.widget.GridLayoutManager;
import android.util.SparseIntArray;

/**
 * 각 header일때는 grid column수만큼 item사이즈를 조절하고,
 * item일때는 1개씩 조절
 */
class HeaderAwareSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AlbumDetailActivity activity;
    /**
     * Cache of span size by adapter position; it goes stale when header positions or the wide
     * layout setting change.
     */
    private final SparseIntArray spanSizes = new SparseIntArray();

    HeaderAwareSpanSizeLookup(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    public void clearCache() {
        spanSizes.clear();
    }

    @Override
    public int getSpanSize(int position) {
        int itemSpanSize = spanSizes.get(position, -1);
        // -1 marks a position not yet cached.
        if (itemSpanSize == -1) {
            int columnCount = 1;
            if (activity.adapter.isHeader(position)) {
                columnCount = AlbumDetailActivity.columnCount(activity.useWideLayout);
            }

            itemSpanSize = columnCount;
            spanSizes.put(position, itemSpanSize);
        }
        return itemSpanSize;
    }
}
