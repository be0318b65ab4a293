// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics), which no registry
// here serves. It sends nothing: it hands out trackers so the app runs, and keeps the activities
// reported started and not stopped since, which a caller can read back.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Set<Activity> startedActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
        startedActivities.add(activity);
    }

    public void reportActivityStop(Activity activity) {
        startedActivities.remove(activity);
    }

    public Set<Activity> getStartedActivities() {
        return startedActivities;
    }
}
