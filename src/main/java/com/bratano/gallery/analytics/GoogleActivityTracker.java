/*
 * Reports activity lifecycle to Google Analytics. Start and stop go to the library's activity
 * reporting, and each start also sends a screen view named after the activity class through the
 * application's shared tracker.
 */
package com.bratano.gallery.analytics;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bratano.gallery.GalleryApplication;

/**
 * Implementation of {@link ActivityTracker} to report analytics data to Google Analytics.
 */
public class GoogleActivityTracker implements ActivityTracker {
    @Override
    public void onActivityStart(Activity activity) {
        GoogleAnalytics.getInstance(activity.getApplicationContext()).reportActivityStart(activity);
        // The shared tracker can be null; then only the lifecycle report is made and no screen
        // view is sent.
        Tracker tracker = GalleryApplication.getTracker();
        if (tracker != null) {
            // The name is set on the tracker before the hit is sent, so the screen view that
            // follows carries it.
            tracker.setScreenName(activity.getClass().getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        GoogleAnalytics.getInstance(activity.getApplicationContext()).reportActivityStop(activity);
    }
}
