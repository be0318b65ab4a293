/*
 * Forwards a click on the camera button to the activity, which starts the camera application; the
 * debouncing base class filters rapid repeat clicks before doClick runs.
 */
package com.bratano.gallery.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Handles clicks for the FAB for camera capture
 */
class CameraFabClickListener extends DebouncingOnClickListener {

    final MainActivity$$ViewBinder binder;
    final MainActivity activity;

    CameraFabClickListener(MainActivity$$ViewBinder viewBinder, MainActivity target) {
        binder = viewBinder;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.startCameraApplicationOnFabClick();
    }
}
