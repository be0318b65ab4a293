// Stand-in for the Fenster video library's FensterEventsListener, which no registry here serves: the
// gestures a FensterGestureControllerView reports.
package com.velvodor.fenster.gestures;

import android.view.MotionEvent;

public interface FensterEventsListener {
    void onTap();

    /** delta: the finger's horizontal travel since the gesture began, in px. */
    void onHorizontalScroll(MotionEvent event, float delta);

    /** delta: the finger's vertical travel since the gesture began, in px. */
    void onVerticalScroll(MotionEvent event, float delta);

    void onSwipeRight();

    void onSwipeLeft();

    void onSwipeBottom();

    void onSwipeTop();
}
