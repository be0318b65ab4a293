/*
 * A playback control overlay that inflates its own bottom bar, with a play/pause button, a seek
 * bar and two time labels, and drives a VideoPlayer through them. show(int) reveals the bar,
 * refreshes progress and queues handler messages, one of them delayed by the timeout. hide()
 * clears the bar unless the user is seeking, and both methods report the change to an optional
 * visibility listener. Keys, trackball moves and button clicks start, pause or toggle playback and
 * show the bar again. Gestures from the embedded gesture area come back to this class, which
 * passes them on to a second listener set by the caller. The view fields stay null until
 * onFinishInflate runs, which is why most methods check them first.
 */
package com.bratano.gallery.mediashow.items;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvodor.fenster.controller.FensterPlayerControllerVisibilityListener;
import com.velvodor.fenster.controller.PlayerControllerView;
import com.velvodor.fenster.gestures.FensterEventsListener;
import com.velvodor.fenster.gestures.FensterGestureControllerView;
import com.velvodor.fenster.player.VideoPlayer;
import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;

import java.util.Formatter;
import java.util.Locale;

public class CustomMediaPlayerController extends RelativeLayout implements PlayerControllerView, FensterEventsListener {

    VideoPlayer mediaPlayer;
    TextView currentTimeView;
    /**
     * Package-private like mediaPlayer and currentTimeView, so helper classes in this package can
     * reach them. While userSeeking is true, updateProgress leaves the bar and labels alone and
     * hide() does nothing at all. This class only reads userSeeking and never sets it.
     */
    boolean showing, userSeeking;

    /**
     * Shared scratch buffer for stringForTime; the formatter writes into this builder.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private ViewGroup bottomRoot;
    private FensterPlayerControllerVisibilityListener visibilityListener;
    private ImageButton pauseButton;
    private SeekBar progressBar;
    private TextView totalTimeView;
    private FensterGestureControllerView gestureArea;
    private FensterEventsListener fensterEventsListener;

    /**
     * The click, handler and seek bar helpers each get this controller when it is constructed, so
     * they exist before findViews attaches them to the views.
     */
    private final View.OnClickListener pauseClickListener = new ControllerClickListener(this);

    /**
     * show(int) sends it what==2 at once and what==1 after a non-zero timeout; ControllerHandler
     * decides what each message does.
     */
    final Handler messageHandler = new ControllerHandler(this);

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    public CustomMediaPlayerController(Context context) {
        this(context, null);
    }

    public CustomMediaPlayerController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No constructor inflates anything. The child views are created in onFinishInflate, which
     * Android calls after this view is inflated from XML, so an instance made only with new has no
     * controls.
     */
    public CustomMediaPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // The children must be inflated before findViews looks them up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_media_controller, this);
        findViews();
        super.onFinishInflate();
    }

    @Override
    public void setMediaPlayer(VideoPlayer mediaPlayer) {
        // The button image is refreshed at once. updatePausePlay calls isPlaying() on the player
        // whenever the button exists, so the player must not be null after inflation.
        this.mediaPlayer = mediaPlayer;
        updatePausePlay();
    }

    public void setVisibilityListener(FensterPlayerControllerVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Looks up each control once and wires it. Gestures come back to this class, the pause button
     * gets focus and the click helper, and the seek bar gets a 0..1000 range that updateProgress
     * scales positions onto.
     */
    private void findViews() {

        bottomRoot = (ViewGroup) findViewById(R.id.media_controller_bottom_root);
        gestureArea = (FensterGestureControllerView) findViewById(R.id.media_controller_gestures_area);
        gestureArea.setFensterEventsListener(this);

        pauseButton = (ImageButton) findViewById(R.id.media_controller_pause);
        pauseButton.requestFocus();
        pauseButton.setOnClickListener(pauseClickListener);

        progressBar = (SeekBar) findViewById(R.id.media_controller_progress);
        progressBar.setOnSeekBarChangeListener(seekBarListener);
        progressBar.setMax(1000);

        totalTimeView = (TextView) findViewById(R.id.media_controller_time);
        currentTimeView = (TextView) findViewById(R.id.media_controller_time_current);
        formatBuilder = new StringBuilder(0);
        // The digits in the time labels follow the device's default locale.
        formatter = new Formatter(formatBuilder, Locale.getDefault());

    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 5 seconds of inactivity.
     */
    @Override
    public void show() {
        show(5000);
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 'timeout' milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show
     *                the controller until hide() is called.
     */
    @Override
    public void show(int timeout) {

        showBottomRoot();
        updateProgress();
        if (pauseButton != null) {
            pauseButton.requestFocus();
        }

        showing = true;
        bottomRoot.setVisibility(VISIBLE);
        pauseButton.setVisibility(VISIBLE);

        updatePausePlay();

        // update the progress bar even if the controller is already showing
        messageHandler.sendEmptyMessage(2);

        // Any earlier what==1 message is removed before the new one is queued, so each call
        // restarts the delay. For example, show(5000) at 0 s and again at 3 s leave a single
        // message due at 8 s. With timeout 0 nothing is removed or queued, so a message queued by
        // an earlier call stays pending.
        Message message = messageHandler.obtainMessage(1);

        if (timeout != 0) {

            messageHandler.removeMessages(1);
            messageHandler.sendMessageDelayed(message, timeout);

        }

        // The listener hears true on every call, even when the bar was already showing.
        if (visibilityListener != null) {
            visibilityListener.onControlsVisibilityChange(true);
        }

    }

    private void showBottomRoot() {
        bottomRoot.setVisibility(VISIBLE);
    }

    /**
     * Remove the controller from the screen.
     */
    @Override
    public void hide() {

        // While the user drags the seek bar the call is ignored completely, including the listener
        // notification.
        if (!userSeeking) {
            try {

                // Drops pending what==2 messages, which show(int) sends on every show.
                messageHandler.removeMessages(2);

                bottomRoot.setVisibility(INVISIBLE);
                pauseButton.setVisibility(INVISIBLE);

            } catch (IllegalArgumentException ex) {

                Log2.warn("MediaController", "already removed");

            }

            // The flag is set and the change reported even when the visibility change threw the
            // caught exception.
            showing = false;

            if (visibilityListener != null) {
                visibilityListener.onControlsVisibilityChange(false);
            }
        }

    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping the remainder, and shows
     * hours only when there is at least one. For example, 3,725,000 ms is 3725 s, which is 1 h, 2
     * min and 5 s and gives "1:02:05", while 65,000 ms gives "01:05".
     */
    final CharSequence stringForTime(int timeMs) {

        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Clears earlier output, since the Formatter appends to the shared builder.
        formatBuilder.setLength(0);

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Second of the last position seen by updateProgress; it stays -1 until the first update with
     * a player.
     */
    private int lastSecond = -1;

    /**
     * Reads position, duration and buffer level from the player, copies them to the bar and
     * labels, and returns the position in milliseconds. It returns 0 and changes nothing when
     * there is no player or the user is seeking.
     */
    public int updateProgress() {

        int position = 0;
        int duration;
        int currentSecond;
        int percent;
        long pos;

        if (mediaPlayer != null && !userSeeking) {

            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();

            if (progressBar != null) {
                if (duration > 0) {
                    // Scales to the bar's 0..1000 range in long arithmetic, so 1000 * position
                    // cannot overflow an int. For example, 30,000 ms of 120,000 ms gives 250. A
                    // zero or negative duration leaves the bar where it was.
                    pos = (1000L * position) / duration;
                    progressBar.setProgress((int) pos);
                }
                percent = mediaPlayer.getBufferPercentage();
                // A buffer percent of 0..100 times 10 fits the same 0..1000 range, so 45 % shows
                // as 450.
                progressBar.setSecondaryProgress(percent * 10);
            }


            if (totalTimeView != null) {
                totalTimeView.setText(stringForTime(duration));
            }

            if (currentTimeView != null) {
                currentTimeView.setText(stringForTime(position));
            }

            currentSecond = position / 1000;
            if (lastSecond != currentSecond) {
                lastSecond = currentSecond;
            }

        }

        return position;

    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Any trackball movement shows the bar for another 5 seconds; returning false leaves the
        // event unconsumed.
        show(5000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();

        // True only for the first ACTION_DOWN of a press, so held keys and key-up events never act
        // twice. Those events are still reported as handled by the cases that do not call super.
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        boolean handled = true;

        switch (keyCode) {

            // The toggle keys flip playback, show the bar again and give focus back to the pause
            // button.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_SPACE: {

                if (uniqueDown) {

                    doPauseResume();
                    show(5000);
                    if (pauseButton != null) {
                        pauseButton.requestFocus();
                    }

                }

                break;

            }

            // Play acts only when the player is not playing, so pressing play during playback
            // neither restarts it nor shows the bar.
            case KeyEvent.KEYCODE_MEDIA_PLAY: {

                if (uniqueDown) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        updatePausePlay();
                        show(5000);
                    }
                }

                break;

            }

            // Stop is handled exactly like pause, and the position is not reset here.
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {

                if (uniqueDown) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        updatePausePlay();
                        show(5000);
                    }
                }

                break;

            }

            // Volume and camera keys go through normal dispatch without showing the bar, and that
            // result becomes the return value.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_CAMERA: {

                handled = super.dispatchKeyEvent(event);

                break;

            }

            // Back and menu return true even on key-up, so the hierarchy treats them as consumed
            // here.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU: {

                if (uniqueDown) {
                    hide();
                }

                break;

            }

            // Any other key shows the bar before normal dispatch, so moving focus across the
            // controls keeps them visible.
            default: {

                show(5000);
                handled = super.dispatchKeyEvent(event);

                break;

            }

        }

        return handled;

    }

    /**
     * Shows the stop image while playing and the play image otherwise.
     */
    void updatePausePlay() {
        if (pauseButton != null) {
            if (mediaPlayer.isPlaying()) {
                pauseButton.setImageResource(R.drawable.ic_stop);

            } else {
                pauseButton.setImageResource(R.drawable.ic_play);
            }
        }
    }

    /**
     * Chooses pause or start from isPlaying() and then refreshes the button image to match.
     */
    public void doPauseResume() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePausePlay();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services get this class name in place of the RelativeLayout default, here
        // and in the node info below.
        event.setClassName(CustomMediaPlayerController.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CustomMediaPlayerController.class.getName());
    }

    //------------------------------------------------------------------------------------------
    //region FensterEventsListener override methods
    @Override
    public void onTap() {
        // Each gesture callback from gestureArea is forwarded unchanged to fensterEventsListener
        // when one is set, and dropped otherwise.
        Log2.info("PlayerController", "Single Tap Up");
        if (fensterEventsListener != null) {
            fensterEventsListener.onTap();
        }
    }

    @Override
    public void onHorizontalScroll(MotionEvent event, float distanceX) {
        if (fensterEventsListener != null) {
            fensterEventsListener.onHorizontalScroll(event, distanceX);
        }
    }

    @Override
    public void onVerticalScroll(MotionEvent event, float distanceY) {
        if (fensterEventsListener != null) {
            fensterEventsListener.onVerticalScroll(event, distanceY);
        }
    }

    @Override
    public void onSwipeRight() {
        if (fensterEventsListener != null) {
            fensterEventsListener.onSwipeRight();
        }
    }

    @Override
    public void onSwipeLeft() {
        if (fensterEventsListener != null) {
            fensterEventsListener.onSwipeLeft();
        }
    }

    @Override
    public void onSwipeBottom() {
        if (fensterEventsListener != null) {
            fensterEventsListener.onSwipeBottom();
        }
    }

    @Override
    public void onSwipeTop() {
        if (fensterEventsListener != null) {
            fensterEventsListener.onSwipeTop();
        }
    }
    //endregion

    public void setFensterEventsListener(FensterEventsListener fensterEventsListener) {
        this.fensterEventsListener = fensterEventsListener;
    }

    /**
     * Sets the bar's bottom margin and right padding from two dimension resources and keeps its
     * left, top and bottom padding. The cast holds only when bottomRoot's layout params are
     * RelativeLayout.LayoutParams; otherwise it throws ClassCastException.
     */
    public void adjustBottomLayout() {

        int offset_right = (int) getResources().getDimension(R.dimen.media_control_padding_right);

        int paddingLeft = bottomRoot.getPaddingLeft();
        int paddingTop = bottomRoot.getPaddingTop();
        int paddingBottom = bottomRoot.getPaddingBottom();

        int bottom_margin = (int) getResources().getDimension(R.dimen.custom_media_controller_bottom_margin);

        LayoutParams params = (LayoutParams) bottomRoot.getLayoutParams();
        params.setMargins(0, 0, 0, bottom_margin);

        bottomRoot.setPadding(paddingLeft, paddingTop, offset_right, paddingBottom);

    }

    /**
     * Leaves only the play/pause button on screen and marks the controller as not showing, even
     * though the button stays visible. Pending handler messages are left untouched.
     */
    public void showPlayPauseOnly() {
        Log2.debug("PlayerController", "showPlayPauseOnly");
        bottomRoot.setVisibility(INVISIBLE);
        pauseButton.setVisibility(VISIBLE);
        showing = false;
    }
}
