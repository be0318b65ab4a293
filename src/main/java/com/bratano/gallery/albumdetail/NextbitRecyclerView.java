/*
 * RecyclerView that plays an entrance animation once, on the first layout that has children, and
 * swallows touches while it runs. onLayout records the child count, gives each child a scale and
 * fade animator started 50 ms after the one before it, and plays all of them in one shared set.
 * The listener callbacks for that set switch scrollDisabled, and a cancel snaps every child to its
 * end state. Calling setAnimationEnabled(false) before the first layout stops the animation.
 */
package com.bratano.gallery.albumdetail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

public class NextbitRecyclerView extends RecyclerView
        implements Animator.AnimatorListener {
    private static final int ITEM_START_DELAY = 50;

    /**
     * -1 until the animation has been started.
     */
    private int pageSize = -1;
    private final AnimatorSet animatorSet = new AnimatorSet();
    private int animationTime;
    /**
     * While true, dispatchTouchEvent returns true without passing the event on, so touches are
     * taken and ignored.
     */
    private boolean scrollDisabled;
    private boolean animationEnabled = true;

    public NextbitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public NextbitRecyclerView(Context context) {
        this(context, null);
        setup();
    }

    public NextbitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setup();
    }

    private void setup() {
        animationTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        animatorSet.addListener(this);
        // Assumes the item animator is a SimpleItemAnimator; without change animations, an updated
        // item isn't cross-faded.
        SimpleItemAnimator animator = (SimpleItemAnimator) getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return scrollDisabled || super.dispatchTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once: pageSize and animationEnabled are changed before the animation starts, so the
        // next layout skips this.
        if (pageSize == -1 && getChildCount() > 0 && animationEnabled) {
            // Set here and not only in onAnimationStart, so touches are blocked from this layout
            // on.
            scrollDisabled = true;
            animationEnabled = false;
            pageSize = getChildCount();

            final Collection<Animator> animators = new ArrayList<>(pageSize);
            for (int i = 0; i < getChildCount(); i++) {
                animators.add(createAnimator(getChildAt(i), i, animationTime));
            }

            animatorSet.playTogether(animators);
            animatorSet.start();
        }
    }

    private static Animator createAnimator(View view, int position, int time) {
        AnimatorSet setAnimations = new AnimatorSet();
        setAnimations.setTarget(view);

        // The start state is applied at once, so a child waiting on its delay doesn't show at full
        // size first.
        view.setAlpha(0.0f);
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);

        setAnimations.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f),
                ObjectAnimator.ofFloat(view, "alpha", 1f));
        setAnimations.setDuration(time);
        // Example: the child at index 4 starts 4 × 50 = 200 ms after the set starts.
        setAnimations.setStartDelay(position * ITEM_START_DELAY);
        return setAnimations;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Only the shared set changes scrollDisabled, never a child animator.
        if (animatorSet.equals(animator)) {
            scrollDisabled = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (animatorSet.equals(animator)) {
            scrollDisabled = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled set leaves children part-way through, so each is put back at full scale and
        // opacity.
        if (animatorSet.equals(animator)) {
            scrollDisabled = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.animate().cancel();
                child.setScaleX(1f);
                child.setScaleY(1f);
                child.setAlpha(1f);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (animatorSet.equals(animator)) {
            scrollDisabled = true;
        }
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    /**
     * Takes effect only before the animation has run, since pageSize is no longer -1 after that.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
