// Stand-in for MikeOrtiz's TouchImageView (com.ortiz.touch), which no registry here serves: an
// ImageView whose image fits the view and can be zoomed by pinch and double tap up to its max zoom
// and panned, drawn through its image matrix. It reports the current zoom, calls its listener after
// each touch and passes taps to the double-tap listener (a single tap without one is a click).
package com.ortiz.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public interface OnTouchImageViewListener {
        void onMove();
    }

    private Matrix matrix;
    private final float[] values = new float[9];
    /** Zoom over the fitted image: 1 is the whole image fitted in the view. */
    private float normalizedScale = 1f;
    private float minScale = 1f;
    private float maxScale = 3f;
    /** How the image is fitted at zoom 1; the view itself always draws with ScaleType.MATRIX. */
    private ScaleType fitType;
    /** Drawable size the matrix was last computed for, to keep the focus when the image changes. */
    private int imageWidth;
    private int imageHeight;
    private float lastX;
    private float lastY;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnTouchImageViewListener touchImageViewListener;
    private GestureDetector.OnDoubleTapListener doubleTapListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        if (fitType == null) fitType = ScaleType.FIT_CENTER;
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (doubleTapListener != null) return doubleTapListener.onSingleTapConfirmed(e);
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) doubleTapListener.onDoubleTap(e);
                // Zoomed in goes back to the fitted image; fitted zooms to the max at the tap.
                float target = normalizedScale > minScale ? minScale : maxScale;
                zoomBy(target / normalizedScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public float getCurrentZoom() {
        return normalizedScale;
    }

    public void setMaxZoom(float max) {
        maxScale = max;
    }

    /** Sets the zoom over the fitted image, centred on the image's middle. */
    public void setZoom(float scale) {
        normalizedScale = scale;
        fitImage(0.5f, 0.5f);
    }

    @Override
    public void setScaleType(ScaleType type) {
        // Also called from ImageView's constructor, before this class's fields are set up.
        if (type != ScaleType.MATRIX) fitType = type;
        super.setScaleType(ScaleType.MATRIX);
        if (matrix != null) {
            normalizedScale = 1f;
            fitImage(0.5f, 0.5f);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (matrix != null) fitImage(focusX(), focusY());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (matrix != null) fitImage(focusX(), focusY());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage(focusX(), focusY());
    }

    /** The point of the image (as a fraction of its width) now at the view's centre. */
    private float focusX() {
        if (imageWidth <= 0) return 0.5f;
        matrix.getValues(values);
        return (getWidth() / 2f - values[Matrix.MTRANS_X]) / (imageWidth * values[Matrix.MSCALE_X]);
    }

    private float focusY() {
        if (imageHeight <= 0) return 0.5f;
        matrix.getValues(values);
        return (getHeight() / 2f - values[Matrix.MTRANS_Y]) / (imageHeight * values[Matrix.MSCALE_Y]);
    }

    /**
     * Scales the drawable to fit the view times the current zoom, with the given point of the image
     * (fractions of its size) at the view's centre as far as the edges allow.
     */
    private void fitImage(float focusX, float focusY) {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            imageWidth = 0;
            imageHeight = 0;
            return;
        }
        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();
        float base = fitType == ScaleType.CENTER ? 1f
                : Math.min(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight);
        float scale = base * normalizedScale;
        matrix.setScale(scale, scale);
        matrix.postTranslate(viewWidth / 2f - focusX * imageWidth * scale,
                viewHeight / 2f - focusY * imageHeight * scale);
        keepInBounds();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(minScale, Math.min(maxScale, normalizedScale * factor));
        float applied = target / normalizedScale;
        normalizedScale = target;
        matrix.postScale(applied, applied, focusX, focusY);
        keepInBounds();
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps the view covered. */
    private void keepInBounds() {
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float contentWidth = imageWidth * values[Matrix.MSCALE_X];
        float contentHeight = imageHeight * values[Matrix.MSCALE_Y];
        float dx = boundedTranslation(transX, getWidth(), contentWidth) - transX;
        float dy = boundedTranslation(transY, getHeight(), contentHeight) - transY;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private static float boundedTranslation(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) return (viewSize - contentSize) / 2f;
        return Math.max(viewSize - contentSize, Math.min(0f, trans));
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float contentWidth = imageWidth * values[Matrix.MSCALE_X];
        if (contentWidth <= getWidth()) return false;
        if (direction < 0) return transX < -0.5f;
        return transX + contentWidth > getWidth() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // Pans by the movement of the fingers' centre, leaving out a finger that is going up.
        int action = event.getActionMasked();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        float x = sumX / count;
        float y = sumY / count;
        if (action == MotionEvent.ACTION_MOVE && imageWidth > 0) {
            matrix.postTranslate(x - lastX, y - lastY);
            keepInBounds();
        }
        lastX = x;
        lastY = y;

        if (touchImageViewListener != null) {
            touchImageViewListener.onMove();
        }
        return true;
    }
}
