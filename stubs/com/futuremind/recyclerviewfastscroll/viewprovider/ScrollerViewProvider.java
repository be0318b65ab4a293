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

    // The behaviours are built with the views, so they are asked for only after provide*View.
    protected abstract ViewBehavior provideHandleBehavior();

    protected abstract ViewBehavior provideBubbleBehavior();

    public void onHandleGrabbed() {
        provideHandleBehavior().onHandleGrabbed();
        provideBubbleBehavior().onHandleGrabbed();
    }

    public void onHandleReleased() {
        provideHandleBehavior().onHandleReleased();
        provideBubbleBehavior().onHandleReleased();
    }

    public void onScrollStarted() {
        provideHandleBehavior().onScrollStarted();
        provideBubbleBehavior().onScrollStarted();
    }

    public void onScrollFinished() {
        provideHandleBehavior().onScrollFinished();
        provideBubbleBehavior().onScrollFinished();
    }
}
