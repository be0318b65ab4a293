package com.bratano.gallery.albumdetail.scroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bratano.gallery.R;

/**
 * Text bubble whose scale runs from baseSize/offset at 0 up to 1 at full value, pivoting near its
 * right side.
 */
public class ScrollBubbleView extends TextView {

  private int baseSize;	  //Base size in px, read from the XML attributes
  private int offset;	  //Size the view grows to the left based on the provided XML attributes
  private float sizeRatio;	//Ratio of the offset over the base size

  public ScrollBubbleView(Context context) {
	super(context);
	initAttributes(null, 0);
  }

  public ScrollBubbleView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initAttributes(attrs, 0);
  }

  public ScrollBubbleView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	initAttributes(attrs, defStyle);
  }

  private void initAttributes(AttributeSet attrs, int defStyle) {
	TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.scroller, defStyle, 0);
	baseSize = a.getDimensionPixelSize(R.styleable.scroller_baseSize, 0);
	offset = a.getDimensionPixelSize(R.styleable.scroller_fullSize, 0);
	a.recycle();

	// Example: base 40 px and offset 80 px give ratio 2, so setBubbleScale(0) draws the bubble at
	// half size.
	sizeRatio = (float) offset / baseSize;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	//Pivot vertically centered, shifted horizontally by half the size difference
	setPivotX(getMeasuredWidth() + offset / 2 - baseSize / 2);
	// Pivot example: width 100, offset 80 and base 40 give pivot x 100 + 40 - 20 = 120.
	setPivotY(getMeasuredHeight() / 2);
  }

  /**
   * Values outside 0..1 extrapolate past the two scales rather than clamping.
   */
  public void setBubbleScale(float value) {
	setScaleX(interpolate(value, 1 / sizeRatio, 1));
	setScaleY(interpolate(value, 1 / sizeRatio, 1));
  }

  private float interpolate(float percentage, float from, float to) {
	return (to - from) * percentage + from;
  }

}
