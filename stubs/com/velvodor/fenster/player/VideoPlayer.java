// Stand-in for the Fenster video library's player interface (com.velvodor.fenster.player), which no
// registry here serves: what a controller may ask of the video it controls.
package com.velvodor.fenster.player;

public interface VideoPlayer {
    void start();

    void pause();

    /** In ms, or -1 while unknown. */
    int getDuration();

    /** In ms. */
    int getCurrentPosition();

    /** In ms. */
    void seekTo(int position);

    boolean isPlaying();

    /** 0..100. */
    int getBufferPercentage();
}
