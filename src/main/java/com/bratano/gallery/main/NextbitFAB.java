/*
 * Provides a floating action button whose show and hide scale it between 0 and 1 over the
 * platform's medium animation time, with an overshoot on show and easing on hide. animationState
 * records which animation was started, and while it is non-null, touches are not handled. Each
 * call cancels any running animation first, so a hide during a show, or the reverse, continues
 * from the current scale.
 */
package com.bratano.gallery.main;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class NextbitFAB extends FloatingActionButton {
    private final int animDuration;
    private final TimeInterpolator hideInterpolator = new AccelerateDecelerateInterpolator();
    private final TimeInterpolator showInterpolator = new OvershootInterpolator();
    private final Animator.AnimatorListener showListener;
    private final Animator.AnimatorListener hideListener;
    /**
     * Starts null; show sets it to SHOWING and hide to HIDING when they start an animation.
     */
    FabAnimationState animationState;

    public NextbitFAB(Context context) {
        this(context, null);
    }

    public NextbitFAB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NextbitFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        showListener = new FabShowAnimatorListener(this);
        hideListener = new FabHideAnimatorListener(this);

        animDuration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Returning false drops the touch, so the button cannot be clicked while animationState is
        // set.
        if(animationState != null)
            return false;

        return super.onTouchEvent(event);
    }

    /**
     * Show the FloatingActionButton with an animation
     */
    @Override
    public void show() {
        int visibility = getVisibility();
        boolean isOrWillBeShown = visibility == View.VISIBLE;

        boolean wasHiding = animationState == FabAnimationState.HIDING;
        // Runs when a hide is in progress or the view is not VISIBLE; a visible, idle button is
        // left alone.
        if (wasHiding | !isOrWillBeShown) {
            // We need to cancel the current animation
            animate().cancel();

            animationState = FabAnimationState.SHOWING;

            // Make the view visible and small (ready for animating to 100%)
            setVisibility(View.VISIBLE);
            setScaleX(0f);
            setScaleY(0f);

            animate().setInterpolator(showInterpolator)
                    .setDuration(animDuration)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setListener(showListener);
        }
    }

    /**
     * Hide the FloatingActionButton with an animation
     */
    @Override
    public void hide() {
        int visibility = getVisibility();
        boolean isOrWillBeHidden = visibility != View.VISIBLE;

        boolean wasShowing = animationState == FabAnimationState.SHOWING;
        // Runs when a show is in progress or the view is VISIBLE. Visibility is not changed here,
        // so the view stays VISIBLE while it shrinks to scale 0.
        if (wasShowing | !isOrWillBeHidden) {
            // We need to cancel the current animation
            animate().cancel();

            animationState = FabAnimationState.HIDING;

            animate().setInterpolator(hideInterpolator)
                    .setDuration(animDuration)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setListener(hideListener);
        }
    }
}
