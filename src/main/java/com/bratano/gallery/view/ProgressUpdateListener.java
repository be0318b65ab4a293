/*
 * Forwards each animation frame's Integer value to the bar's setProgress, so every frame also
 * reaches the bar's progress listener.
 */
package com.bratano.gallery.view;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SmoothProgressBar progressBar;

	ProgressUpdateListener(SmoothProgressBar bar) {
		progressBar = bar;
	}

	@Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        progressBar.setProgress(value.intValue());
    }
}
