/*
 * Sets the handle and anchor VISIBLE as the show slide begins, so they appear with the slide. That
 * visibility is what HandleAnimator.show checks to avoid restarting the slide.
 */
package com.bratano.gallery.albumdetail.scroller;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

  final HandleAnimator controller;
  final ScrollIndicatorAdapter owner;

  ShowAnimationListener(HandleAnimator controller, ScrollIndicatorAdapter owner) {
    this.controller = controller;
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    controller.handleView.setVisibility(View.VISIBLE);
    controller.anchorView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {

  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
