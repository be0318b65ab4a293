/*
 * Wraps each of ViewPager's three touch entry points (dispatch, intercept and handle) in a catch
 * of Throwable, which takes in errors as well as exceptions. On a throw, only the message is
 * logged, and that message may be null. The method returns false, so the event counts as not
 * consumed. For intercept, returning false leaves the gesture with the child views.
 */
package com.bratano.gallery.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bratano.gallery.logging.Log2;

/**
 * Catches and logs anything thrown while handling touch events, reporting the event as not
 * handled instead.
 */
public class SafeViewPager extends ViewPager {

    private static final String TAG = SafeViewPager.class.getSimpleName();

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Throwable illex) {
            Log2.warn(TAG, illex.getMessage());
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Throwable illex) {
            Log2.warn(TAG, illex.getMessage());
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Throwable illex) {
            Log2.warn(TAG, illex.getMessage());
        }

        return result;
    }
}
