/*
 * Reports each activity start and stop to Flurry as an ACTIVITY_START or ACTIVITY_STOP event with
 * one "activity" parameter, the simple class name of the activity, so both events for a screen
 * carry the same key.
 */
package com.bratano.gallery.analytics;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link ActivityTracker} to report analytics data to Flurry
 */
public class FlurryActivityTracker implements ActivityTracker {
    @Override
    public void onActivityStart(Activity activity) {
        // The map holds only the single "activity" entry, so its capacity is 1.
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("activity", activity.getClass().getSimpleName());
        FlurryAgent.logEvent("ACTIVITY_START", params);
    }

    @Override
    public void onActivityStop(Activity activity) {
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("activity", activity.getClass().getSimpleName());
        FlurryAgent.logEvent("ACTIVITY_STOP", params);
    }
}
