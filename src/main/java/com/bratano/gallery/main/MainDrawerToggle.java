package com.bratano.gallery.main;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

import com.bratano.gallery.R;

/**
 * The drawer toggle of the album overview: the toolbar's navigation button opens and closes the
 * drawer.
 */
class MainDrawerToggle extends ActionBarDrawerToggle {

    MainDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
