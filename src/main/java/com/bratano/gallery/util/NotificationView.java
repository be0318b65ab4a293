/*
 * Bottom notification showing a message, a progress bar scaled 0 to 1000, a cancel button and a
 * ripple overlay. updateProgress stores the message format and moves the bar. The bar reports
 * changes back to onProgressChanged, which rewrites the message as a whole percentage. At 1000 it
 * expands the overlay, shows the finished message and resets the bar. show and hide slide the view
 * up from, or down past, its bottom edge, and updateTranslation offsets it to clear the navigation
 * bar while the system UI is visible: upward in portrait, with the cancel button shifted left in
 * landscape.
 */
package com.bratano.gallery.util;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediashow.ImmersiveModeController;
import com.bratano.gallery.view.OnProgressChangedListener;
import com.bratano.gallery.view.SmoothProgressBar;

public class NotificationView extends FrameLayout implements OnProgressChangedListener {

    private static final String TAG = NotificationView.class.getSimpleName();
    /**
     * Package-private so CancelClickListener can read it; when null, a cancel click only
     * dismisses.
     */
    CancelListener cancelListener;
    private final LinearLayout childrenRoot;
    private final SmoothProgressBar progressBar;
    private final RippleFrameLayout rippleBackground;
    private final TextView messageView;
    private final View cancelButton;
    private VisibilityListener visibilityListener;
    /**
     * String resource used as a format that takes the whole percentage as an int argument.
     */
    private int messageResId;
    /**
     * When true, the next updateProgress jumps the bar without animating; each updateProgress
     * clears it.
     */
    private boolean skipFirstAnimation;
    /**
     * True while the fullscreen flag is clear; only then are the navigation-bar offsets applied.
     */
    private boolean systemUiVisible = true;

    /**
     * Set on the slide-out animation started by hide.
     */
    private final Animator.AnimatorListener hideListener = new NotificationAnimatorListener(this);

    /**
     * Set on the slide-in animation started by show, so the content fade begins with the slide.
     */
    private final Animator.AnimatorListener showListener = new FadeInAnimatorListener(this);

    public NotificationView(Context context) {
        this(context, null);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_notification, this);

        childrenRoot = (LinearLayout) this.findViewById(R.id.children_root);

        progressBar = (SmoothProgressBar) this.findViewById(R.id.progress_bar);
        rippleBackground = (RippleFrameLayout) this.findViewById(R.id.notification_animated_background);
        messageView = (TextView) this.findViewById(R.id.message);
        cancelButton = findViewById(R.id.cancel);

        // Each progress unit is a tenth of a percent.
        progressBar.setMax(1000);
        progressBar.setOnProgressChangedListener(this);
        progressBar.setMaxAnimationTime(1000L);

        // The first progress update after creation jumps straight to its value.
        skipFirstAnimation = true;

        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Slides the view out and resets the bar to 0 without animating, so the next progress starts
     * from empty.
     */
    public void dismiss() {

        hide(true);

        progressBar.setProgress(0, false);
    }

    public void setOnVisibilityChangedListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setOnCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public long getOverlayStateAnimationDuration() {
        return rippleBackground.getAnimationDuration();
    }

    public void setOverlayVisible(boolean isVisible, boolean animateTransition) {
        if (isVisible) {
            rippleBackground.expand(animateTransition);
        } else {
            rippleBackground.collapse(animateTransition);
        }
    }

    /**
     * Shows the resource as plain text now and keeps it as the format for later percentage
     * updates.
     */
    public void setMessage(int messageResId) {
        this.messageResId = messageResId;
        messageView.setText(messageResId);
    }

    public void setShouldSkipFirstAnimation(boolean skipFirstAnimation) {
        this.skipFirstAnimation = skipFirstAnimation;
    }

    /**
     * Records the format but leaves the text to onProgressChanged as the bar reports changes. The
     * bar animates unless this is the first update since creation or since
     * setShouldSkipFirstAnimation(true).
     */
    public void updateProgress(int messageResId, int progress) {
        this.messageResId = messageResId;
        progressBar.setProgress(progress, !skipFirstAnimation);
        skipFirstAnimation = false;
    }

    /**
     * Truncates tenths of a percent to a whole percent: 455 gives 45.5, which is shown as 45.
     */
    private void setMessageText(long progress) {
        float percentProgress = progress * 0.1f;
        messageView.setText(getContext().getString(messageResId, (int) percentProgress));
    }

    public void show(boolean shouldAnimate) {
        Log2.debug(TAG, "Show, should animate? " + shouldAnimate);
        // Cancels a running hide before the view is made visible, so its listener, which hides
        // the view at the end of the slide, does not act after this show.
        animate().cancel();
        // Snaps to the resting offset first, so a show without animation appears in place.
        updateTranslation(false);
        setVisibility(View.VISIBLE);
        if (shouldAnimate) {
            float desiredTranslationY = getDesiredTranslationY();
            // Starts one view height below the resting offset and rises to it over 250 ms.
            setTranslationY(getHeight() + desiredTranslationY);
            animate().translationY(desiredTranslationY)
                    .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                    .setDuration(250)
                    .setListener(showListener).start();
        }
    }

    /**
     * Takes the content from transparent to opaque after startDelay ms, over animationDuration ms.
     */
    final void fadeIn(int startDelay, int animationDuration) {
        childrenRoot.setAlpha(0f);
        childrenRoot.animate()
                .alpha(1f).setDuration(animationDuration)
                .setStartDelay(startDelay)
                .start();
    }

    /**
     * Without animation the view goes GONE at once. With animation it slides one height below its
     * resting offset over 250 ms, and hideListener receives the end of the slide.
     */
    public void hide(boolean shouldAnimate) {
        Log2.debug(TAG, "Hide, should animate? " + shouldAnimate);
        updateTranslation(false);
        if (!shouldAnimate) {
            setVisibility(View.GONE);
        } else {
            this.animate().cancel();
            this.animate()
                    .translationY(getHeight() + getDesiredTranslationY())
                    .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                    .setDuration(250)
                    .setListener(hideListener).start();

        }
    }

    /**
     * Mirror of fadeIn, taking the content from opaque to transparent.
     */
    final void fadeOut(int startDelay, int animationDuration) {
        childrenRoot.setAlpha(1f);
        childrenRoot.animate()
                .alpha(0f).setDuration(animationDuration)
                .setStartDelay(startDelay)
                .start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the fullscreen state at attachment and snaps to the matching offset.
        systemUiVisible = ImmersiveModeController.isFullscreenFlagClear(getWindowSystemUiVisibility());
        Log2.debug(TAG, "Attached to window, is system ui visible? " + systemUiVisible);
        updateTranslation(false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation decides whether the navigation bar is at the side or the bottom, so both
        // offsets are recomputed.
        updateTranslation(false);
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
        systemUiVisible = ImmersiveModeController.isFullscreenFlagClear(visible);
        Log2.debug(TAG, "System ui visibility changed, is system ui visible? " + systemUiVisible);
        // Animates the shift only while visible; a hidden view snaps to its new offset.
        updateTranslation(getVisibility() == View.VISIBLE);
    }

    /**
     * Moves the whole view vertically and the cancel button horizontally to their desired offsets,
     * and does nothing when both already match. The animated path clears the view animator's
     * listener, so a show or hide listener set earlier does not fire for this adjustment.
     */
    private void updateTranslation(boolean shouldAnimate) {

        float desiredTranslationY = getDesiredTranslationY();
        float desiredTranslationX = getDesiredTranslationX();

        if (getTranslationY() == desiredTranslationY &&
                cancelButton.getTranslationX() == desiredTranslationX) {
            return;
        }

        if (!shouldAnimate) {
            Log2.debug(TAG, "Set translation without animation");
            setTranslationY(desiredTranslationY);
            cancelButton.setTranslationX(desiredTranslationX);
        } else {
            Log2.debug(TAG, "Start adjust animation");
            animate().cancel();
            cancelButton.animate().cancel();
            animate().translationY(desiredTranslationY)
                    .setDuration(200)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(null).start();
            cancelButton.animate().translationX(desiredTranslationX)
                    .setDuration(200)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(null).start();
        }
    }

    /**
     * Example with a 48 px navigation bar: landscape with the system UI visible gives -48 for X
     * and 0 for Y, portrait gives 0 for X and -48 for Y, and with the system UI hidden both are 0.
     */
    private float getDesiredTranslationX() {
        int navigationBarHeight = getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
        return isNavigationBarOnSide() && systemUiVisible ? -navigationBarHeight : 0;
    }

    private float getDesiredTranslationY() {
        int navigationBarHeight = getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
        return !isNavigationBarOnSide() && systemUiVisible ? -navigationBarHeight : 0;
    }

    /**
     * Reports every change made through setVisibility, including those from show and hide, to the
     * listener.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    private boolean isNavigationBarOnSide() {
        return MediaUtils.isLandscape(getContext());
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (newProgress == 1000) {
            // At 1000, which is 100%, the overlay expands with animation and the finished message
            // replaces the percentage.
            setOverlayVisible(true, true);
            setMessage(R.string.notification_restoring_finished);
            progressBar.setProgress(0, false);
        } else {
            setMessageText(newProgress);
        }
    }

    /**
     * Both GONE and INVISIBLE count as hidden.
     */
    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }

    /**
     * Shows and enables the cancel button together, or hides and disables it together.
     */
    public void setCancelVisible(boolean visible) {
        if (visible) {
            cancelButton.setVisibility(VISIBLE);
            cancelButton.setEnabled(true);
        } else {
            cancelButton.setVisibility(GONE);
            cancelButton.setEnabled(false);
            cancelButton.setAnimation(AnimationUtils.loadAnimation(this.getContext(), android.R.anim.fade_out));
            cancelButton.animate();
        }
    }
}
