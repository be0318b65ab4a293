package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.model.MediaItem;

/**
 * The contract a video item uses to show a placeholder, bind media and control playback.
 */
public interface VideoView {

    void showPlaceholder();

    void bindMedia(MediaItem media);

    void play();

    void pause();

    void release();
}
