// Stand-in for the futuremind recyclerview-fast-scroll ViewBehavior, which no registry here
// serves: what a handle or bubble does as the scroller is grabbed, released and scrolled.
package com.futuremind.recyclerviewfastscroll.viewprovider;

public interface ViewBehavior {
    void onHandleGrabbed();

    void onHandleReleased();

    void onScrollStarted();

    void onScrollFinished();
}
