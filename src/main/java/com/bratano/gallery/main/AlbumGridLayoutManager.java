package com.bratano.gallery.main;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A {@link GridLayoutManager} for albums that dynamically determines the arrangement
 */
class AlbumGridLayoutManager extends GridLayoutManager {

    public AlbumGridLayoutManager(Context context, AlbumAdapter adapter) {
        // Three spans; AlbumSpanSizeLookup hands out sizes 1, 2 and 3 that fill each row of three.
        super(context, 3);

        setOrientation(VERTICAL);
        setSpanSizeLookup(new AlbumSpanSizeLookup(adapter));
    }
}
