/*
 * GridLayoutManager with a given span count that reports no support for predictive item
 * animations, so RecyclerView runs plain animations on adapter changes; it keeps its activity.
 */
package com.bratano.gallery.albumdetail;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class NonScrollingGridLayoutManager
        extends GridLayoutManager {
    final AlbumDetailActivity activity;

    NonScrollingGridLayoutManager(AlbumDetailActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
