/*
 * Plays inflated grab and release animator sets on the fast-scroll bubble when the scroller
 * library reports the handle being grabbed or released. Each event cancels the opposite set before
 * starting its own, so the two sets never drive the bubble's properties at the same time. Scroll
 * start and finish events are ignored.
 */
package com.bratano.gallery.albumdetail.scroller;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;
import com.bratano.gallery.R;

class BubbleAnimator implements ViewBehavior {

  private final View bubbleView;
  private final AnimatorSet grabAnimator;
  private final AnimatorSet releaseAnimator;

  public BubbleAnimator(View bubbleView) {
	Context context = bubbleView.getContext();

	this.bubbleView = bubbleView;

	// The animator resource must inflate to an AnimatorSet, or this cast throws a
	// ClassCastException at construction.
	grabAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.scroll_bubble_grab);
	grabAnimator.setTarget(this.bubbleView);

	releaseAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.scroll_bubble_release);
	releaseAnimator.setTarget(this.bubbleView);
  }

  @Override
  public void onHandleGrabbed() {
	releaseAnimator.cancel();
	grabAnimator.start();
  }

  @Override
  public void onHandleReleased() {
	grabAnimator.cancel();
	releaseAnimator.start();
  }

  @Override
  public void onScrollStarted() { }

  @Override
  public void onScrollFinished() { }
}
