package com.bratano.gallery.main;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A {@link GridLayoutManager} that supports section headers.
 */
class MediaGridLayoutManager extends GridLayoutManager {

    public MediaGridLayoutManager(Context context) {
        // Built with five spans, then set to two below. HeaderSpanSizeLookup gives position 0 both
        // spans and every other position one.
        super(context, 5);

        setOrientation(HORIZONTAL);
        setSpanCount(2);
        setSpanSizeLookup(new HeaderSpanSizeLookup());
    }
}
