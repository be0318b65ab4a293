package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.model.MediaSnapshot;

import java.util.concurrent.TimeUnit;

public interface PlaybackItem {

    /**
     * 2000 ms.
     */
    long AUTO_HIDE_DELAY = TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS);

    /** Restore this media */
    void requestRestore(boolean followingUserAction);

    /** Start of a drag action has been detected, update controls */
    void onDragStart();

    /** Returns whether the notification is currently visible */
    boolean isNotificationVisible();

    /** Called when the item is displayed */
    void onDisplayed();

    /** Called when the item is hidden */
    void onHidden();

    /** Retrieves the initial {@link MediaSnapshot} that is to be shown by this instance */
    MediaSnapshot getMediaSnapshot();

    /** Returns the current zoom scale */
    float getZoomScale();
}
