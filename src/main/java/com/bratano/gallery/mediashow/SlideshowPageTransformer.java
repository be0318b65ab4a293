/*
 * Applies one of four page animations, chosen once at construction, as the ViewPager scrolls. Each
 * call starts from full opacity, unit scale and no shift. The chosen type changes those values and
 * the result is written to the page's alpha, X translation and both scales. FLOW is the exception:
 * it only rotates the page around Y and returns.
 */
package com.bratano.gallery.mediashow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class SlideshowPageTransformer implements ViewPager.PageTransformer
{

  private final PageTransformType transformType;

  SlideshowPageTransformer(PageTransformType transformType)
  {
    this.transformType = transformType;
  }

  @Override
  public void transformPage(View page, float position)
  {
    float alpha = 1.f;
    float scale = 1.f;
    float trans = 0.f;

    switch (transformType)
    {
      case DEPTH:
        // Only the page coming in from the right changes. For example, position 0.5 gives alpha
        // 0.5, scale 0.75 + 0.5 * 0.25 = 0.875, and a shift of half the width to the left, which
        // holds the page in place while it fades in.
        if (position > 0 && position < 1)
        {
          alpha = 1 - position;
          scale = 0.75f + (1 - Math.abs(position)) * 0.25f;
          trans = page.getWidth() * -position;
        }
        break;
      case FLOW:
        // For example, position 1 tilts the incoming page by -30 degrees, and the value shrinks to
        // 0 as the page centres.
        page.setRotationY(-30.f * position);
        return;
      case ZOOM:
        if (position >= -1 && position <= 1)
        {
          final float MIN_SCALE = 0.85f;
          final float MIN_ALPHA = 0.5f;

          // For example, position -0.1 gives scale max(0.85, 0.9) = 0.9 and alpha 0.5 + 0.05 /
          // 0.15 * 0.5 ≈ 0.667. Beyond ±0.15 the scale stays at 0.85 and the alpha at 0.5.
          scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
          float vertMargin = page.getHeight() * (1 - scale) / 2;
          float horzMargin = page.getWidth() * (1 - scale) / 2;

          if (position < 0)
          {
            trans = horzMargin - vertMargin / 2;
          }
          else
          {
            trans = -horzMargin + vertMargin / 2;
          }

          alpha = MIN_ALPHA +
                  (scale - MIN_SCALE) /
                          (1 - MIN_SCALE) * (1 - MIN_ALPHA);
        }
        break;
      case SLIDE_OVER:
        // slide next page over previous:
        float SCALE_BASE = 0.85f;
        float SCALE_DIFFERENCE = 1 - SCALE_BASE;
        float ALPHA_MINIMUM = 0.35f;
        // Only the page leaving to the left changes. For example, position -0.5 gives scale 0.85 +
        // 0.5 * 0.15 = 0.925, alpha max(0.35, 0.5) = 0.5 and a shift of half the width to the
        // right, so the page stays beneath the incoming one.
        if (position < 0 && position > -1)
        {
          scale = SCALE_BASE + Math.abs(Math.abs(position) - 1) * SCALE_DIFFERENCE;
          alpha = Math.max(ALPHA_MINIMUM, 1 - Math.abs(position));
          int width = page.getWidth();
          float xPos = -(width * position);
          if (xPos > -width)
          {
            trans = xPos;
          }
        }
    }

    page.setAlpha(alpha);
    page.setTranslationX(trans);
    page.setScaleX(scale);
    page.setScaleY(scale);
  }

}
