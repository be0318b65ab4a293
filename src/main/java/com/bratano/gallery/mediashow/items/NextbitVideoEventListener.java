package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.model.MediaItem;

/**
 * Receives the video player's events: prepared, error, started, paused and completed.
 */
public interface NextbitVideoEventListener {

    void onVideoPrepared();

    void onVideoError(MediaItem media);

    void onVideoStarted();

    void onVideoPaused();

    void onVideoCompleted();
}
