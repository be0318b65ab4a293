/*
 * Provides a view whose height is always the system status bar height, while its width follows the
 * parent's measure spec.
 */
package com.bratano.gallery.main;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

public class StatusbarBackgroundView extends View {

    public StatusbarBackgroundView(Context context) {
        super(context);
    }

    public StatusbarBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusbarBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec
                , MeasureSpec.makeMeasureSpec(getStatusBarHeight(), MeasureSpec.EXACTLY));
    }

    /**
     * Looks up the platform dimension named status_bar_height; getIdentifier returns 0 when it is
     * absent, and the result then stays 0, so the view measures zero pixels tall.
     */
    private int getStatusBarHeight() {
        int result = 0;
        if (getContext() != null) {
            Resources res = getContext().getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }
}
