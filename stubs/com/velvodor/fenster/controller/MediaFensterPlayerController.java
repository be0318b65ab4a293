// Stand-in for the Fenster video library's MediaFensterPlayerController, which no registry here
// serves: the library's own controls overlay (a play/pause button over a bar with the position, a
// seek bar and the duration, built in code), driven by the package's ControllerHandler,
// ControllerClickListener and SeekBarListener.
package com.velvodor.fenster.controller;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvodor.fenster.player.VideoPlayer;

import java.util.Formatter;
import java.util.Locale;

public class MediaFensterPlayerController extends RelativeLayout implements PlayerControllerView {

    private static final int DEFAULT_TIMEOUT = 5000;

    VideoPlayer player;
    boolean showing;
    boolean dragging;
    /** Set while the position is moved other than by the seek bar's own touch; nothing here does. */
    boolean manualDragging;
    TextView currentTime;
    final Handler handler = new ControllerHandler(this);

    private final TextView endTime;
    private final SeekBar progress;
    private final ImageButton pauseButton;
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    public MediaFensterPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        pauseButton = new ImageButton(context);
        pauseButton.setOnClickListener(new ControllerClickListener(this));
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(CENTER_IN_PARENT);
        addView(pauseButton, buttonParams);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        currentTime = new TextView(context);
        progress = new SeekBar(context);
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(new SeekBarListener(this));
        endTime = new TextView(context);
        bar.addView(currentTime);
        bar.addView(progress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(endTime);
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);
    }

    @Override
    public void setMediaPlayer(VideoPlayer player) {
        this.player = player;
        updatePausePlay();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** Shows the controls; they hide after timeout ms of playing (0: until hide()). */
    @Override
    public void show(int timeout) {
        if (!showing) {
            setVisibility(VISIBLE);
            showing = true;
        }
        setProgress();
        updatePausePlay();
        handler.sendEmptyMessage(2);
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
        }
    }

    @Override
    public void hide() {
        if (showing) {
            handler.removeMessages(2);
            setVisibility(INVISIBLE);
            showing = false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        pauseButton.setEnabled(enabled);
        progress.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /** Shows the player's position, buffer and duration; returns the position in ms. */
    int setProgress() {
        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            progress.setProgress((int) (1000L * position / duration));
        }
        progress.setSecondaryProgress(player.getBufferPercentage() * 10);
        endTime.setText(formatTime(duration));
        currentTime.setText(formatTime(position));
        return position;
    }

    /** 65000 gives "01:05", 3725000 gives "1:02:05". */
    String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    void updatePausePlay() {
        if (player != null) {
            pauseButton.setImageResource(player.isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    void doPauseResume() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePausePlay();
    }
}
