package com.bratano.gallery.mediashow.items;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A confirmed single tap on the photo is the item's click; double taps are left to the zoom view.
 */
class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final ItemImage image;

    DoubleTapListener(ItemImage image) {
        this.image = image;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return image.performClick();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
