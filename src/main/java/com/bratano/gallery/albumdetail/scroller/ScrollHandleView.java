/*
 * Builds a right-aligned handle from two stacked child views, a small dot and a larger arrows
 * image, sized from the baseSize and fullSize scroller attributes. setHandleScale morphs one into
 * the other. At 0 the dot has its natural size and the arrows are scaled down to the dot's size.
 * At 1 the dot is scaled up to the arrows' size and the arrows have their natural size. The arrows
 * start fully transparent until setArrowsAlpha fades them in.
 */
package com.bratano.gallery.albumdetail.scroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bratano.gallery.R;

public class ScrollHandleView extends FrameLayout {

  private float sizeRatio;            // The ratio of the arrows size over the dot size
  private View dotView;
  private View arrowsView;

  public ScrollHandleView(Context context) {
	super(context);
	initAttributes(null, 0);
  }

  public ScrollHandleView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initAttributes(attrs, 0);
  }

  public ScrollHandleView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	initAttributes(attrs, defStyle);
  }

  private void initAttributes(AttributeSet attrs, int defStyle) {
	Context context = getContext();
	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scroller, defStyle, 0);
	int dotSize = a.getDimensionPixelSize(R.styleable.scroller_baseSize, 0);
	int arrowsSize = a.getDimensionPixelSize(R.styleable.scroller_fullSize, 0);
	a.recycle();

	// Example: a dot of 10px and arrows of 30px give a ratio of 3.0, which bounds both scale
	// ranges in setHandleScale.
	sizeRatio = (float) arrowsSize / dotSize;

	dotView = new View(getContext());
	dotView.setBackground(context.getDrawable(R.drawable.handle_dot));
	LayoutParams dotlp = new LayoutParams(dotSize, dotSize);
	dotlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	dotView.setLayoutParams(dotlp);
	// The pivot sits at the right edge and vertical middle, matching the RIGHT|CENTER_VERTICAL
	// gravity, so scaling grows leftward and stays centered.
	dotView.setPivotX(dotSize);
	dotView.setPivotY(dotSize / 2);

	addView(dotView);

	arrowsView = new View(getContext());
	arrowsView.setBackground(context.getDrawable(R.drawable.handle_arrows));
	LayoutParams arrowlp = new LayoutParams(arrowsSize, arrowsSize);
	arrowlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	arrowsView.setLayoutParams(arrowlp);
	arrowsView.setAlpha(0f);
	arrowsView.setPivotX(arrowsSize);
	arrowsView.setPivotY(arrowsSize / 2);

	addView(arrowsView);
  }

  /**
   * With a ratio of 3 and percentage 0.5, the dot scales by (3-1)*0.5+1 = 2, so 10px becomes 20px.
   * The arrows scale by (1-1/3)*0.5+1/3 ≈ 0.667, so 30px becomes 20px. Both children are always
   * the same on-screen size.
   */
  public void setHandleScale(float percentage) {
	dotView.setScaleX(interpolate(percentage, 1, sizeRatio));
	dotView.setScaleY(interpolate(percentage, 1, sizeRatio));

	arrowsView.setScaleX(interpolate(percentage, 1 / sizeRatio, 1));
	arrowsView.setScaleY(interpolate(percentage, 1 / sizeRatio, 1));
  }

  public void setArrowsAlpha(float alpha) {
	arrowsView.setAlpha(alpha);
  }

  /**
   * Linear interpolation; a percentage outside 0..1 extrapolates beyond the from and to bounds.
   */
  private float interpolate(float percentage, float from, float to) {
	return (to - from) * percentage + from;
  }
}
