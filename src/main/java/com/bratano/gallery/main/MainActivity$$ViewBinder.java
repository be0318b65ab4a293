/*
 * Assigns MainActivity's fields from the views with matching ids in source and routes clicks on
 * the fab to a CameraFabClickListener; unbind clears the fields. Each findRequiredView fails with
 * its description text when the view is missing.
 */
package com.bratano.gallery.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.bratano.gallery.R;

public class MainActivity$$ViewBinder implements ViewBinder<MainActivity> {
  @Override public void bind(Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'startCameraApplicationOnFabClick'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    // The click listener is set on the found view itself and holds both this binder and the
    // target.
    view.setOnClickListener(new CameraFabClickListener(this, target));
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.start_drawer, "field 'navDrawer'");
    target.navDrawer = finder.castView(view, R.id.start_drawer, "field 'navDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.background_image, "field 'backgroundImage'");
    target.backgroundImage = finder.castView(view, R.id.background_image, "field 'backgroundImage'");
    view = finder.findRequiredView(source, R.id.albums, "field 'albumsRecyclerView'");
    target.albumsRecyclerView = finder.castView(view, R.id.albums, "field 'albumsRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // emptyView is declared as a plain View, so no cast is needed.
    target.emptyView = view;
  }

  @Override public void unbind(MainActivity target) {
    // Only the fields are cleared; the fab view keeps its click listener.
    target.fab = null;
    target.drawerLayout = null;
    target.navDrawer = null;
    target.toolbar = null;
    target.backgroundImage = null;
    target.albumsRecyclerView = null;
    target.emptyView = null;
  }
}
