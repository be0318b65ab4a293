// Stand-in for the Fenster video library's FensterGestureControllerView, which no registry here
// serves: a transparent view that turns a tap into onTap and a drag into horizontal or vertical
// scroll calls (by the larger travel) on its FensterEventsListener.
package com.velvodor.fenster.gestures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class FensterGestureControllerView extends View {

    private final GestureDetector gestureDetector;
    private FensterEventsListener listener;
    private float downX;
    private float downY;

    public FensterGestureControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                downX = e.getX();
                downY = e.getY();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) listener.onTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener == null) return true;
                float deltaX = e2.getX() - downX;
                float deltaY = e2.getY() - downY;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    listener.onHorizontalScroll(e2, deltaX);
                } else {
                    listener.onVerticalScroll(e2, deltaY);
                }
                return true;
            }
        });
    }

    public void setFensterEventsListener(FensterEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
