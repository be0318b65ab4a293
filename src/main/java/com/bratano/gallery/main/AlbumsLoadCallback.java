/*
 * Turns a loaded bucket collection into the album grid. The collection is converted through the
 * activity, sorted by the activity's album order, and used to switch between the empty view and
 * the list. It then goes to the adapter, and the Burst and Panorama drawer items show only when a
 * bucket with the matching id is present. Finally the activity updates its background from the
 * sorted list and is told the albums are displayed.
 */
package com.bratano.gallery.main;

import android.view.View;

import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.util.LoggingSubscriber;

import java.util.Collections;
import java.util.List;

/**
 * When the albums have loaded, populate the grid
 */
class AlbumsLoadCallback extends LoggingSubscriber {

    final MainActivity activity;

    AlbumsLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        onAlbumsLoaded((BucketCollection) o);
    }

    public void onAlbumsLoaded(BucketCollection collection) {
        List<MediaBucket> buckets = activity.toAlbumList(collection);

        // Sorting happens in place, so the converted list must be mutable.
        Collections.sort(buckets, MainActivity.albumOrder);

        activity.emptyView.setVisibility(buckets.size() == 0 ? View.VISIBLE : View.GONE);
        activity.albumsRecyclerView.setVisibility(buckets.size() == 0 ? View.GONE : View.VISIBLE);

        // Both items are hidden first, so a reload that lacks those buckets removes entries shown
        // by an earlier load.
        activity.navDrawer.hideItem(NavSection.Burst);
        activity.navDrawer.hideItem(NavSection.Panorama);

        activity.albumAdapter.setAlbums(buckets);

        for (MediaBucket bucket : buckets) {
            if (bucket.getBucketId() == MediaBucket.burstBucketId) {
                activity.navDrawer.showItem(NavSection.Burst);
            }
            if (bucket.getBucketId() == MediaBucket.panoramaBucketId) {
                activity.navDrawer.showItem(NavSection.Panorama);
            }
        }

        activity.updateBackground(buckets);
        activity.onAlbumsDisplayed();
    }
}
