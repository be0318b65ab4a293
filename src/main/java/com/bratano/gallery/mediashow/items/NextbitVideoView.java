/*
 * FrameLayout that wraps a NextbitFensterVideoView and a CustomMediaPlayerController. bindMedia
 * hands it a MediaItem's URI and a NextbitVideoEventListener, and MediaPlayer callbacks then move
 * it through prepared, playing, completed or error. Until onPrepared sets prepared, requests to
 * change controller visibility are ignored and rewinds are skipped. Prepare, start, completion and
 * error go on to the listener, which is ItemVideo when ItemVideo creates the view; of the gesture
 * callbacks only onTap acts.
 */
package com.bratano.gallery.mediashow.items;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velvodor.fenster.gestures.FensterEventsListener;
import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediashow.ImmersiveModeController;
import com.bratano.gallery.model.MediaItem;

public class NextbitVideoView extends FrameLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        FensterEventsListener {

    private static final String TAG = NextbitVideoView.class.getSimpleName();

    private final NextbitFensterVideoView videoTexture;
    private final CustomMediaPlayerController controller;
    private final ImageView errorThumbnail;
    private final ProgressBar progressBar;
    private MediaItem media;
    private NextbitVideoEventListener listener;

    /**
     * Set once in onPrepared and never cleared here; it gates controller visibility and the rewind
     * in seekToStart.
     */
    private boolean prepared;
    /**
     * Set by bindMedia and read once in onPrepared.
     */
    private boolean autoPlay;

    public NextbitVideoView(Context context) {
        this(context, null);
    }

    public NextbitVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout supplies the texture, controller, error thumbnail and progress bar. This view
     * listens for completion, prepare, error and controller gestures, and the controller stays
     * hidden until onPrepared.
     */
    public NextbitVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.nextbit_video_view, this);

        errorThumbnail = (ImageView) findViewById(R.id.error_thumbnail);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        videoTexture = (NextbitFensterVideoView) findViewById(R.id.play_video_texture);
        controller = (CustomMediaPlayerController) findViewById(R.id.play_video_controller);

        controller.setFensterEventsListener(this);
        videoTexture.setOnCompletionListener(this);
        videoTexture.setOnPreparedListener(this);
        videoTexture.setOnErrorListener(this);
        videoTexture.setMediaController(this.controller);

        controller.hide();
    }

    public void bindMedia(MediaItem item, NextbitVideoEventListener listener, boolean autoPlay) {
        Log2.debug(TAG, "Init video view for media: " + item.getUri() + " , id: " + item.getId());
        this.media = item;
        this.autoPlay = autoPlay;
        this.listener = listener;
        // The same listener also gets start and pause reports from the texture view.
        videoTexture.setNextbitVideoEventListener(listener);
        videoTexture.setVideo(item.getUri(), 0);
    }

    public void stopPlayback() {
        videoTexture.stopPlayback();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The controller's bottom layout is recomputed after configuration changes such as
        // rotation.
        controller.adjustBottomLayout();
    }

    public int getCurrentPlaybackPosition() {
        return videoTexture.getCurrentPosition();
    }

    public void setCurrentPlaybackPosition(int playbackPosition) {
        // After seeking, the controller is refreshed so progress and play/pause show the new
        // position.
        videoTexture.seekTo(playbackPosition);

        controller.updateProgress();
        controller.updatePausePlay();
    }

    public boolean isPlaying() {
        return this.videoTexture.isPlaying();
    }

    private void seekToStart() {
        Log2.debug(TAG, "Seek to start: " + media.getUri());
        // Before prepare no seek happens, though the controller is still refreshed.
        if (prepared) {
            videoTexture.seekTo(0);
        }

        controller.updateProgress();
        controller.updatePausePlay();
    }

    public void pause() {
        Log2.debug(TAG, "Pause video: " + media.getUri());
        // Acts only while playing, so on a paused video the call changes nothing; the pause goes
        // through the controller rather than the texture.
        if (videoTexture.isPlaying()) {
            controller.doPauseResume();
        }
    }

    public void setMediaControllerVisibility(boolean visible) {
        Log2.debug(TAG, "Show media controls: " + visible);
        // Ignored before prepare; onPrepared then applies a value taken from the window's system
        // UI flags.
        if (prepared) {
            boolean playing = videoTexture.isPlaying();
            // Visible shows the full controls with show(0); hidden while playing hides them all;
            // hidden while paused leaves only play/pause.
            if (visible) {
                Log2.debug(TAG, "Show all controls");
                controller.show(0);
            } else if (playing) {
                Log2.debug(TAG, "Hide all controls");
                controller.hide();
            } else {
                Log2.debug(TAG, "Video is not playing, show play/pause button only");
                controller.showPlayPauseOnly();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log2.debug(TAG, "On video prepared " + media.getUri());

        prepared = true;
        progressBar.setVisibility(GONE);
        videoTexture.setVisibility(VISIBLE);
        controller.setVisibility(VISIBLE);
        // Controls are visible when ImmersiveModeController reports the window's fullscreen flag
        // clear.
        boolean controlsVisible = ImmersiveModeController.isFullscreenFlagClear(getWindowSystemUiVisibility());
        setMediaControllerVisibility(controlsVisible);
        mediaPlayer.setOnCompletionListener(this);

        videoTexture.setAlpha(1f);
        if (listener != null) {
            listener.onVideoPrepared();
        }
        // Starting the MediaPlayer directly skips NextbitFensterVideoView.start, so onVideoStarted
        // is sent by hand here.
        if (autoPlay) {
            mediaPlayer.start();
            if (listener != null) {
                listener.onVideoStarted();
            }
        }
    }

    @Override
    public void onTap() {
        // A tap from the controller's gesture listener becomes a click on this view, which runs
        // the listener ItemVideo sets on it.
        callOnClick();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log2.debug(TAG, "onCompletion, video url: " + media.getUri());
        // Lets the screen turn off again, rewinds, pauses both the player and the texture view,
        // then tells the listener.
        videoTexture.setKeepScreenOn(false);
        seekToStart();
        mediaPlayer.pause();
        videoTexture.pause();

        if (listener != null) {
            listener.onVideoCompleted();
        }
    }

    /**
     * Scroll and swipe gestures are ignored.
     */
    @Override
    public void onHorizontalScroll(MotionEvent event, float deltaPercent) {
    }

    @Override
    public void onVerticalScroll(MotionEvent event, float deltaPercent) {
    }

    @Override
    public void onSwipeRight() {
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onSwipeBottom() {
    }

    @Override
    public void onSwipeTop() {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log2.debug(TAG, "On video error " + media.getUri());
        // The error thumbnail replaces the video and controller.
        errorThumbnail.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);
        videoTexture.setVisibility(INVISIBLE);
        controller.setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onVideoError(this.media);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
