/*
 * Assigns AlbumView's name, count and image fields from the views with those ids in source, and
 * unbind sets them back to null. findRequiredView fails when a view is absent, naming the field in
 * its message, and castView converts the found view to the field's type.
 */
package com.bratano.gallery.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.bratano.gallery.R;

public class AlbumView$$ViewBinder implements ViewBinder<AlbumView> {
  @Override public void bind(Finder finder, final AlbumView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.count, "field 'countView'");
    target.countView = finder.castView(view, R.id.count, "field 'countView'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(AlbumView target) {
    target.nameView = null;
    target.countView = null;
    target.image = null;
  }
}
