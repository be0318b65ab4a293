// Stand-in for the futuremind recyclerview-fast-scroll ScrollerViewProvider, which no registry
// here serves: supplies the scroller's handle and bubble views and passes the scroller's events to
// their behaviours.
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

public abstract class ScrollerViewProvider {

    private FastScroller scroller;
    private ViewBehavior handleBehavior;
    private ViewBehavior bubbleBehavior;

    public void setFastScroller(FastScroller scroller) {
        this.scroller = scroller;
    }

    protected Context getContext() {
        return scroller.getContext();
    }

    public abstract View provideHandleView(ViewGroup container);

    public abstract View provideBubbleView(ViewGroup container);

    public abstract TextView provideBubbleTextView();

    /** Offset of the bubble from the handle's top, in px. */
    public abstract int getBubbleOffset();

    protected abstract ViewBehavior provideHandleBehavior();

    protected abstract ViewBehavior provideBubbleBehavior();

    // The behaviours are asked for once, after the views exist (the provider builds them with the
    // views).
    private ViewBehavior getHandleBehavior() {
        if (handleBehavior == null) {
            handleBehavior = provideHandleBehavior();
        }
        return handleBehavior;
    }

    private ViewBehavior getBubbleBehavior() {
        if (bubbleBehavior == null) {
            bubbleBehavior = provideBubbleBehavior();
        }
        return bubbleBehavior;
    }

    public void onHandleGrabbed() {
        if (getHandleBehavior() != null) getHandleBehavior().onHandleGrabbed();
        if (getBubbleBehavior() != null) getBubbleBehavior().onHandleGrabbed();
    }

    public void onHandleReleased() {
        if (getHandleBehavior() != null) getHandleBehavior().onHandleReleased();
        if (getBubbleBehavior() != null) getBubbleBehavior().onHandleReleased();
    }

    public void onScrollStarted() {
        if (getHandleBehavior() != null) getHandleBehavior().onScrollStarted();
        if (getBubbleBehavior() != null) getBubbleBehavior().onScrollStarted();
    }

    public void onScrollFinished() {
        if (getHandleBehavior() != null) getHandleBehavior().onScrollFinished();
        if (getBubbleBehavior() != null) getBubbleBehavior().onScrollFinished();
    }
}
