// Stand-in for the Fenster video library's FensterVideoView, which no registry here serves: a
// TextureView that plays a video through android.media.MediaPlayer (prepared as soon as the video is
// set, drawn once the texture is available), keeps the video's aspect ratio, plays, pauses, seeks,
// reports position, duration and buffering, passes prepared/completion/error to the listeners set on
// it, and hands itself to its controller, enabling it once the video is prepared.
package com.velvodor.fenster.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.velvodor.fenster.controller.PlayerControllerView;
import com.velvodor.fenster.player.VideoPlayer;

import java.io.IOException;

public class FensterVideoView extends TextureView implements VideoPlayer {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;

    private int state = STATE_IDLE;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri uri;
    /** In ms; applied once prepared. */
    private int seekWhenPrepared;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;
    private PlayerControllerView controller;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public FensterVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FensterVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) mediaPlayer.setSurface(null);
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setMediaController(PlayerControllerView controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        controller.setEnabled(isInPlaybackState());
    }

    /** Plays uri from seekInSeconds once prepared (the caller starts it). */
    public void setVideo(Uri uri, int seekInSeconds) {
        this.uri = uri;
        seekWhenPrepared = seekInSeconds * 1000;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            if (isInPlaybackState()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
        setKeepScreenOn(false);
    }

    private void openVideo() {
        stopPlayback();
        bufferPercentage = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_PREPARED;
                setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                if (controller != null) controller.setEnabled(true);
                if (seekWhenPrepared != 0) seekTo(seekWhenPrepared);
                if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                setVideoSize(width, height);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return reportError(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException e) {
            reportError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean reportError(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        setKeepScreenOn(false);
        if (onErrorListener != null) onErrorListener.onError(mp, what, extra);
        // Handled here, so the player does not go on to report completion.
        return true;
    }

    private void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            setKeepScreenOn(true);
        }
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setKeepScreenOn(false);
        }
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    /** Fits the video's aspect ratio inside the space offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else if ((long) videoWidth * height < (long) width * videoHeight) {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
