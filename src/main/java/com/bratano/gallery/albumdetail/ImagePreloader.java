/*
 * Prefetches images for positions just beyond the visible range, in the scroll direction. Each
 * updatePreload rebuilds a position-to-snapshot map from the adapter items. Only when the first
 * visible position changes does it cancel the previous subscription and the Picasso requests
 * tagged with the previous list, choose a new window and subscribe a ThumbnailObserver to the
 * model's media list for it.
 */
package com.bratano.gallery.albumdetail;

import android.content.Context;
import android.util.SparseArray;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.MediaUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class ImagePreloader {

    /**
     * Window size in adapter positions, headers included.
     */
    private static final int PRELOAD_WINDOW = 30;

    final ImageDimensions host;
    /**
     * Starts at -2 so that a first call with a start of 0 or -1 still triggers a load.
     */
    private int firstIndex = -2;
    final Context context;
    private Subscription loadSubscription;
    /**
     * Used as the Picasso cancel tag, so the same list object must be cancelled before it is
     * replaced.
     */
    List<MediaSnapshot> preloadItems = Collections.emptyList();
    private SparseArray<MediaSnapshot> snapshotsByPosition;

    public ImagePreloader(Context context, ImageDimensions host) {
        this.host = host;
        this.context = context;
    }

    public void updatePreload(int start, int end, int dx, int dy, List<com.bratano.gallery.albumdetail.ListItem> items) {

        snapshotsByPosition = new SparseArray<>();
        for (int i = 0; i < items.size(); i++) {
            final com.bratano.gallery.albumdetail.ListItem item = items.get(i);
            if (item instanceof MediaSnapshot) {
                snapshotsByPosition.put(i, (MediaSnapshot)item);
            }
        }

        // Changes only to end or scroll direction, with the same start, do not reload.
        if (firstIndex != start) {
            MediaUtils.unsubscribeQuietly(loadSubscription);
            Picasso.with(context).cancelTag(preloadItems);
            preloadItems = getPreloadItems(start, end, dx, dy);
            loadItems();
            firstIndex = start;
        }
    }

    private void loadItems() {
        loadSubscription = GalleryApplication.getModel().getMediaList(preloadItems)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .subscribe(new ThumbnailObserver(this));
    }

    /**
     * Scrolling down with end 20 covers positions 20 to 50, clamped to the last snapshot position;
     * scrolling up with start 40 covers 10 to 40. Header positions add null, since they have no
     * map entry.
     */
    private List<MediaSnapshot> getPreloadItems(int start, int end, int dx, int dy) {
        final List<MediaSnapshot> list = new ArrayList<>();
        int i, max;
        if (isScrollingDown(dx, dy)) {
            i = end;
            max = getWindowEnd(end);
        } else {
            i = getWindowStart(start);
            max = start;
        }
        for (int j = i; j <= max; j++) {
            list.add(snapshotsByPosition.get(j));
        }
        return list;
    }

    private static int getWindowStart(int position) {
        return Math.max(position - PRELOAD_WINDOW, 0);
    }

    private int getWindowEnd(int position) {
        // Positions include headers, so the end is clamped to the last snapshot's position.
        return Math.min(position + PRELOAD_WINDOW, snapshotsByPosition.size() == 0 ? -1
                : snapshotsByPosition.keyAt(snapshotsByPosition.size() - 1));
    }

    /**
     * A zero dx means down unless dy is negative; a nonzero dx means down only when dy is 0 and dx
     * is positive. For example, (0, 0) is down and (5, 3) is up.
     */
    private static boolean isScrollingDown(int dx, int dy) {
        return dx == 0 ? dy >= 0 : dy == 0 && dx >= 0;
    }
}
