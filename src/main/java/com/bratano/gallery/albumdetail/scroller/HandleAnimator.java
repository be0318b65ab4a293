/*
 * Slides the scroller handle and its anchor view in and out, and plays grab and release animator
 * sets on the handle. Two flags track fast scrolling (handle held) and normal scrolling. Each
 * start shows both views and bumps a counter on the owning adapter. Each end schedules a
 * HideRunnable after a delay read from resources, and that hide is only posted when canHide holds.
 * HideAnimationListener raises the animating flag while the hide slide runs, so cancelHide can
 * abort it. ShowAnimationListener makes both views visible when the show slide starts.
 */
package com.bratano.gallery.albumdetail.scroller;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;
import com.bratano.gallery.R;

/**
 * Drives the show/hide animations of the handle and its anchor view.
 *
 * Both normal and fast scrolling show them; they are hidden after a delay
 * once neither normal nor fast scrolling is active.
 */
class HandleAnimator implements ViewBehavior {

  private final Animation showAnchorAnim;
  private final Runnable hideRunnable;
  private final int hideDelay;
  /**
   * Package-private so HideRunnable and the animation listeners can start the slides and change
   * visibility directly.
   */
  final Animation hideHandleAnim;
  final Animation hideAnchorAnim;
  final View handleView;
  final View anchorView;
  private final Animation showHandleAnim;
  final ScrollIndicatorAdapter owner;

  private final AnimatorSet grabAnimator;
  private final AnimatorSet releaseAnimator;

  private boolean fastScrolling;
  private boolean normalScrolling;
  /**
   * Written only by HideAnimationListener, and true only while the hide slide is running.
   */
  boolean animating;

  public HandleAnimator(ScrollIndicatorAdapter owner, View handleView, View anchorView) {
	this.owner = owner;
	this.hideRunnable = new HideRunnable(this);

	Context context = handleView.getContext();

	this.handleView = handleView;
	this.anchorView = anchorView;

	//Read the hide delay (in milliseconds) from the resources
	hideDelay = context.getResources().getInteger(R.integer.scroll_hide_delay);

	showAnchorAnim = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
	hideAnchorAnim = AnimationUtils.loadAnimation(context, R.anim.slide_to_right);

	showHandleAnim = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
	showHandleAnim.setAnimationListener(new ShowAnimationListener(this, owner));

	hideHandleAnim = AnimationUtils.loadAnimation(context, R.anim.slide_to_right);
	hideHandleAnim.setAnimationListener(new HideAnimationListener(this, owner));

	grabAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.scroll_handle_grab);
	grabAnimator.setTarget(this.handleView);

	releaseAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.scroll_handle_release);
	releaseAnimator.setTarget(this.handleView);
  }

  @Override
  public void onHandleGrabbed() {
	fastScrolling = true;
	releaseAnimator.cancel();
	grabAnimator.start();
	// Read and reset by ScrollIndicatorAdapter.flushScrollCounts, so it counts grabs since the
	// last flush.
	owner.fastScrollCount++;
	show();
  }

  @Override
  public void onHandleReleased() {
	fastScrolling = false;
	grabAnimator.cancel();
	releaseAnimator.start();
	// Does nothing if normal scrolling is still active, so the handle stays until both kinds of
	// scrolling have ended.
	scheduleHide();
  }

  @Override
  public void onScrollStarted() {
	normalScrolling = true;
	owner.normalScrollCount++;
	show();
  }

  @Override
  public void onScrollFinished() {
	normalScrolling = false;
	scheduleHide();
  }

  private void show() {
	cancelHide();
	//Only slide the handle and anchor in if the handle is not visible yet
	if (handleView.getVisibility() != View.VISIBLE) {
	  handleView.startAnimation(showHandleAnim);
	  anchorView.startAnimation(showAnchorAnim);
	}
  }

  /**
   * Both scrolling flags must be clear, and the handle must not already be INVISIBLE, so a hidden
   * handle is never hidden twice.
   */
  final boolean canHide() {
	return !fastScrolling && !normalScrolling && handleView.getVisibility() != View.INVISIBLE;
  }

  /**
   * Removes any pending runnable before posting, so back-to-back end events restart the delay
   * instead of queueing several hides.
   */
  private void scheduleHide() {
	if (canHide()) {
	  cancelHide();
	  handleView.postDelayed(hideRunnable, hideDelay);
	}
  }

  /**
   * When a hide slide is mid-flight, both hide animations are cancelled, cleared from their views
   * and reset so they can run again later. The pending runnable is removed in every case.
   */
  private void cancelHide() {
	if (animating) {
	  hideHandleAnim.cancel();
	  handleView.clearAnimation();
	  hideHandleAnim.reset();

	  hideAnchorAnim.cancel();
	  anchorView.clearAnimation();
	  hideAnchorAnim.reset();
	}

	handleView.removeCallbacks(hideRunnable);
  }
}
