/*
 * Gives the fast-scroll library inflated handle and bubble views together with their behaviors.
 * Each provide-view call inflates a fresh view and builds a new animator bound to it. The matching
 * provide-behavior method returns null until that view has been provided. The handle animator
 * shares the anchor view passed in here, and it increments this adapter's scroll counters, which
 * flushScrollCounts logs and clears.
 */
package com.bratano.gallery.albumdetail.scroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;
import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;

/**
 * Drives the fast scroller bubbles and handle.
 * <p>
 * Associates an anchor view attached to the recycler view with the bubble and handle.
 */
public class ScrollIndicatorAdapter extends ScrollerViewProvider {

  private final View anchorView;

  private TextView bubbleView;
  private View handleView;

  private HandleAnimator handleController;
  private BubbleAnimator bubbleController;

  /**
   * Package-private so HandleAnimator can increment them directly; both return to zero only in
   * flushScrollCounts.
   */
  int normalScrollCount;
  int fastScrollCount;

  public ScrollIndicatorAdapter(View anchor) {
	super();
	anchorView = anchor;
  }

  @Override
  public View provideHandleView(ViewGroup viewGroup) {
	handleView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_handle, viewGroup, false);
	handleController = new HandleAnimator(this, handleView, anchorView);
	return handleView;
  }

  @Override
  public View provideBubbleView(ViewGroup viewGroup) {
	bubbleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.scroll_bubble, viewGroup, false);
	bubbleController = new BubbleAnimator(bubbleView);
	return bubbleView;
  }

  @Override
  public TextView provideBubbleTextView() {
	return bubbleView;
  }

  @Override
  public int getBubbleOffset() {
	//Center the bubble on the handle
	return  handleView.getHeight() / 2 - bubbleView.getHeight() / 2;
  }

  @Override
  protected ViewBehavior provideHandleBehavior() {
	return handleController;
  }

  @Override
  protected ViewBehavior provideBubbleBehavior() {
	return bubbleController;
  }

  /**
   * Logs only when at least one count is non-zero, then zeroes both, so each scroll is reported in
   * exactly one flush.
   */
  public void flushScrollCounts(Context context) {
	if(fastScrollCount != 0 || normalScrollCount != 0) {
	  GalleryApplication.logFormattedMessage(
	      context, "scroll_type_counts",
	      "normal", normalScrollCount,
	      "fast", fastScrollCount);
	  fastScrollCount = 0;
	  normalScrollCount = 0;
	}
  }
}
