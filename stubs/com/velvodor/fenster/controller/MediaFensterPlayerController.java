// Stand-in for the Fenster video library's MediaFensterPlayerController, which no registry here
// serves: the controller class that the package's ControllerHandler, ControllerClickListener and
// SeekBarListener belong to, with only the members they use (a play/pause button and the
// position). Nothing creates it: the app's controller is CustomMediaPlayerController.
package com.velvodor.fenster.controller;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvodor.fenster.player.VideoPlayer;

import java.util.Locale;

public class MediaFensterPlayerController extends LinearLayout {

    VideoPlayer player;
    boolean showing;
    boolean dragging;
    /** Set while the position is moved other than by the seek bar's own touch; nothing here does. */
    boolean manualDragging;
    TextView currentTime;
    final Handler handler = new ControllerHandler(this);

    private final ImageButton pauseButton;

    public MediaFensterPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        pauseButton = new ImageButton(context);
        pauseButton.setOnClickListener(new ControllerClickListener(this));
        addView(pauseButton);
        currentTime = new TextView(context);
        addView(currentTime);
    }

    /** Shows the controls; they hide after timeout ms of playing (0: until hide()). */
    void show(int timeout) {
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

    void hide() {
        if (showing) {
            handler.removeMessages(2);
            setVisibility(INVISIBLE);
            showing = false;
        }
    }

    /** Shows the player's position; returns it in ms. */
    int setProgress() {
        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        currentTime.setText(formatTime(position));
        return position;
    }

    /** 65000 gives "01:05", 3725000 gives "1:02:05". */
    String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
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
