/*
 * Progress bar that can animate between values. A single ValueAnimator, built by every
 * constructor, drives setProgress frame by frame through ProgressUpdateListener, and each frame
 * also reaches the optional OnProgressChangedListener.
 */
package com.bratano.gallery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

public class SmoothProgressBar extends ProgressBar {

	public static final String TAG = SmoothProgressBar.class.getSimpleName();
	private long maxAnimationTime;
	private OnProgressChangedListener listener;
	private int targetProgress;
	private ValueAnimator animator;
	private long lastUpdateTime;

	public SmoothProgressBar(Context context) {
		super(context);
		// -1 means no target yet, so the first smooth call is never treated as already scheduled.
		targetProgress = -1;
		initAnimator();
	}

	public SmoothProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		targetProgress = -1;
		initAnimator();
	}

	public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		targetProgress = -1;
		initAnimator();
	}

	public void setMaxAnimationTime(long maxMillis) {
		maxAnimationTime = maxMillis;
	}

	public void setOnProgressChangedListener(OnProgressChangedListener l) {
		listener = l;
	}

	@Override
	public void setProgress(int progress, boolean animate) {
		if (animate) setProgressSmooth(progress);
		else {
			// Cancelling first keeps a running animation from overwriting the value set directly.
			if (animator != null) animator.cancel();
			setProgress(progress);
		}
	}

	private void initAnimator() {
		animator = new ValueAnimator();
		animator.addUpdateListener(new ProgressUpdateListener(this));
		maxAnimationTime = 1000L;
	}

	private void setProgressSmooth(int progress) {
		// A repeat call for the value already being animated to leaves the running animation
		// alone.
		boolean isAnimationAlreadyScheduled = animator.isRunning() && targetProgress == progress;
		if (!isAnimationAlreadyScheduled) {
			targetProgress = progress;
			long currentUpdateTime = SystemClock.elapsedRealtime();
			// Duration matches the gap since the previous smooth update, capped by
			// maxAnimationTime unless that is 0; the first call uses 100 ms. E.g. updates 300 ms
			// apart animate for 300 ms, while updates 2500 ms apart with the default cap animate
			// for 1000 ms.
			long animationTime = lastUpdateTime != 0L ?
					currentUpdateTime - lastUpdateTime : 100L;
			if (lastUpdateTime != 0L && maxAnimationTime != 0L) animationTime = Math.min(maxAnimationTime, animationTime);
			lastUpdateTime = currentUpdateTime;
			if (animator != null) animator.cancel();
			animator.setIntValues(getProgress(), progress);
			animator.setDuration(animationTime).setInterpolator(new AccelerateDecelerateInterpolator());
			animator.start();
		}
	}

	@Override
	public void setProgress(int progress) {
		super.setProgress(progress);
		if (listener != null) listener.onProgressChanged(progress);
	}
}
