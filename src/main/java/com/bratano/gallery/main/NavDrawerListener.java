/*
 * Reports each completed opening of the navigation drawer to GalleryApplication.logMessage under
 * the name open_hamburger, passing the activity.
 */
package com.bratano.gallery.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.bratano.gallery.GalleryApplication;

/**
 * Listens to navigation drawer movements
 */
class NavDrawerListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;

    NavDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onDrawerOpened reacts. Slide, onDrawerClosed and state changes are ignored.
     */
    @Override
    public void onDrawerSlide(View view, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View view) {
        // This fires only once the drawer is fully open, so a partial drag that is released back
        // is never logged.
        GalleryApplication.logMessage(activity, "open_hamburger");
    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
