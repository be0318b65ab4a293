package com.bratano.gallery.albumdetail.scroller;

/**
 * Posted with a delay by HandleAnimator; it only starts the slides, and HideAnimationListener sets
 * visibility when they end.
 */
class HideRunnable implements Runnable {

  final HandleAnimator controller;

  HideRunnable(HandleAnimator controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    //Slide both the handle and the anchor view out
    controller.handleView.startAnimation(controller.hideHandleAnim);
    controller.anchorView.startAnimation(controller.hideAnchorAnim);
  }
}
