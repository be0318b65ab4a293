/*
 * Fills a circle centred on the top-left corner, with a radius of animationProgress percent of the
 * layout's diagonal, so at 100 it covers the whole layout. expand and collapse move
 * animationProgress toward 100 or 0, either at once or through an ObjectAnimator. The animator
 * reaches the value through setAnimationProgress by property name, and that setter redraws on each
 * step. The fill colour and duration come from XML attributes.
 */
package com.bratano.gallery.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.bratano.gallery.R;

/**
 * RippleFrameLayout creates a round animation that can be triggered to expand or collapse from the
 * top-left corner of the layout.
 */
public class RippleFrameLayout extends FrameLayout {

    private final Paint paint;
    private final long animationDuration;
    private ObjectAnimator animator;
    /**
     * Layout diagonal in pixels, recomputed on every layout.
     */
    private int maxRadius;
    /**
     * Percentage of maxRadius, from 0 to 100.
     */
    private float animationProgress;

    public RippleFrameLayout(Context context) {
        this(context, null);
    }

    public RippleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RippleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        int color = Color.TRANSPARENT;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleFrameLayout);
            // The duration is in ms (default 200); the fill colour defaults to transparent.
            animationDuration = typedArray.getInteger(R.styleable.RippleFrameLayout_animationDuration, 200);
            color = typedArray.getInteger(R.styleable.RippleFrameLayout_fillColor, Color.TRANSPARENT);
            typedArray.recycle();
        } else {
            animationDuration = 200;
        }

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // A view group skips onDraw unless told otherwise, and the ripple is drawn there.
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = getHeight();
        int width = getWidth();
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: a 300 by 400 layout
        // gives sqrt(90000 + 160000) = 500, the distance from the top-left corner to the far
        // corner.
        maxRadius = (int) (Math.sqrt(height * height + width * width) + 0.5);
    }

    public void expand(boolean animate) {
        // Cancelling first keeps an earlier expand or collapse from overriding this one.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            setAnimationProgress(100.0f);
        } else {
            // Starting from the current progress lets a reversal continue from wherever the
            // previous animation stopped.
            animator = ObjectAnimator.ofFloat(this, "animationProgress", animationProgress, 100.0f);
            animator.setDuration(animationDuration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    /**
     * Mirror of expand, moving toward 0.
     */
    public void collapse(boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            setAnimationProgress(0);
        } else {
            animator = ObjectAnimator.ofFloat(this, "animationProgress", animationProgress, 0);
            animator.setDuration(animationDuration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    /**
     * The ObjectAnimator calls this accessor pair by the property name animationProgress, so
     * renaming either breaks the animation.
     */
    @SuppressWarnings("unused, used in animation")
    public float getAnimationProgress() {
        return animationProgress;
    }

    @SuppressWarnings("unused, used in animation")
    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius scales linearly: progress 50 with maxRadius 500 draws radius 250, and only
        // the quarter inside the layout shows.
        canvas.drawCircle(0f, 0f, maxRadius * animationProgress / 100f, paint);
    }
}
