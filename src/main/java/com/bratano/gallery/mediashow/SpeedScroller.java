package com.bratano.gallery.mediashow;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that scales the scroll duration by a settable factor.
 */
class SpeedScroller extends Scroller {
    /**
     * 1.0 keeps the requested duration; 2.0 turns a 250 ms scroll into 500 ms, truncated to an
     * int.
     */
    private double durationScale = 1.0d;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double durationScale) {
        this.durationScale = durationScale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the received duration
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
