package com.bratano.gallery.mediashow;

import com.bratano.gallery.mediashow.items.PlaybackItem;
import com.bratano.gallery.model.MediaItem;

/**
 * Receives events from the media items shown in the pager.
 */
public interface MediaItemListener {
    /**
     * Called with the page view, its zoom scale and the media it shows.
     */
    public void onZoomChanged(PlaybackItem item, float zoomScale, MediaItem media);
    public void onItemTapped();
    public void updateUi();
    public void onVideoStarted();
    public void onVideoError();
    public void onVideoCompleted();
}
