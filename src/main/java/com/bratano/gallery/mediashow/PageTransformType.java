/*
 * Names the page animations that SlideshowPageTransformer can apply while the pager scrolls.
 */
package com.bratano.gallery.mediashow;

enum PageTransformType
{
  FLOW, DEPTH, ZOOM, SLIDE_OVER
}
