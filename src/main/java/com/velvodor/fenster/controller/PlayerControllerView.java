/*
 * Contract for a playback control view: it is bound to a VideoPlayer, shown with or without a
 * timeout, hidden, and enabled or disabled.
 */
package com.velvodor.fenster.controller;

import com.velvodor.fenster.player.VideoPlayer;

public interface PlayerControllerView {
    void setMediaPlayer(VideoPlayer player);
    void show();
    void show(int timeout);
    void hide();
    void setEnabled(boolean enabled);
}
