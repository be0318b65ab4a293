package com.bratano.gallery.main;

import android.support.v7.widget.GridLayoutManager;

/**
 * Specifies the span size based on if the position is a header/footer
 */
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int position) {
        // Spans are counted against the owning grid's span count.
        if (position == 0) {
            // header view always the first item
            return 2;
        } else {
            return 1;
        }
    }
}
