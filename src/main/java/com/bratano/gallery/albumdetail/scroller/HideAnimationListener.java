/*
 * Follows the hide slide started by HideRunnable: it flags the HandleAnimator as animating while
 * the slide runs, and at the end sets the handle and anchor INVISIBLE only if canHide still holds.
 */
package com.bratano.gallery.albumdetail.scroller;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

  final HandleAnimator controller;
  final ScrollIndicatorAdapter owner;

  HideAnimationListener(HandleAnimator controller, ScrollIndicatorAdapter owner) {
    this.controller = controller;
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // This flag tells cancelHide that there is a running hide slide to abort.
    controller.animating = true;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    controller.animating = false;
    //Recheck we can hide after the animation, as something may have showed us again in the meantime
    if (controller.canHide()) {
      controller.handleView.setVisibility(View.INVISIBLE);
      controller.anchorView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
