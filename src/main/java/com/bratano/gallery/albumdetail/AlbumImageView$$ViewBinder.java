/*
 * Binds the four view fields of an AlbumImageView to the children with matching ids in a source
 * view, and clears them again. The Object overloads only cast the target and pass it to the typed
 * overloads. bind looks up each id as a required view, casting it where the field is narrower than
 * View, and unbind sets every field back to null.
 */
package com.bratano.gallery.albumdetail;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.bratano.gallery.R;

public class AlbumImageView$$ViewBinder implements ViewBinder {

  @Override public void bind(Finder finder, final Object target, Object source) {
    bind(finder, (AlbumImageView) target, source);
  }

  @Override public void unbind(Object target) {
    unbind((AlbumImageView) target);
  }

  public void bind(Finder finder, AlbumImageView target, Object source) {
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'");
    target.activeView = finder.findRequiredView(source, R.id.active, "field 'activeView'");
    target.videoWatermark = finder.castView(finder.findRequiredView(source, R.id.video_watermark, "field 'videoWatermark'"), R.id.video_watermark, "field 'videoWatermark'");
    target.itemState = finder.castView(finder.findRequiredView(source, R.id.item_state, "field 'itemState'"), R.id.item_state, "field 'itemState'");
  }

  public void unbind(AlbumImageView target) {
    target.imageView = null;
    target.activeView = null;
    target.videoWatermark = null;
    target.itemState = null;
  }
}
