package com.bratano.gallery.mediashow;

import com.bratano.gallery.mediashow.items.PlaybackItem;
import com.bratano.gallery.model.MediaItem;

/**
 * Receives events from the media items shown in the pager.
 */
public interface MediaItemListener {
    /**
     * Called with the page view, its swipe progress and the media it shows.
     */
    public void onSwipeProgress(PlaybackItem item, float swipeProgress, MediaItem media);
    public void onItemDeselected();
    public void onItemSelected();
    public void onItemReset();
    public void onPageSettled();
    public void onItemReady();
}
