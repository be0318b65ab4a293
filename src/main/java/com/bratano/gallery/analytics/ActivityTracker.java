package com.bratano.gallery.analytics;

import android.app.Activity;

/**
 * Interface for tracking application components that have start and stop methods.
 */
public interface ActivityTracker {
    /**
     * Called with the activity whose start should be reported; onActivityStop reports its stop.
     */
    void onActivityStart(Activity activity);
    void onActivityStop(Activity activity);
}
