/*
 * Relays application-wide activity lifecycle callbacks. Start and stop events go out to two
 * analytics trackers. Resume and pause adjust a count of currently resumed activities, which is
 * pushed into the shared DeleteNotifier so its toasts appear only while some activity is in the
 * foreground. Construction registers that notifier as the media deleter's listener, so the
 * component from GalleryApplication.getComponent() must already be built when this object is
 * created.
 */
package com.bratano.gallery;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bratano.gallery.analytics.ActivityTracker;
import com.bratano.gallery.analytics.FlurryActivityTracker;
import com.bratano.gallery.analytics.GoogleActivityTracker;
import com.bratano.gallery.logging.Log2;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String tag = ActivityLifecycleTracker.class.getSimpleName();
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor hands it to the media deleter.
     */
    private final DeleteNotifier deleteNotifier = GalleryApplication.getComponent().getDeleteNotifier();
    private final ActivityTracker[] listeners;
    /**
     * Resumes minus pauses; for example, two resumes and one pause leave 1, which keeps delete
     * toasts enabled.
     */
    private int resumedCount;

    ActivityLifecycleTracker() {
        listeners = new ActivityTracker[]{new FlurryActivityTracker(), new GoogleActivityTracker()};
        GalleryApplication.getComponent().getMediaDeleter().setListener(deleteNotifier);
        resumedCount = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log2.verbose(tag, "onActivityCreated: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log2.verbose(tag, "onActivityStarted: " + activity.getClass().getSimpleName());
        for (ActivityTracker listener : listeners) {
            listener.onActivityStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log2.verbose(tag, "onActivityResumed: " + activity.getClass().getSimpleName());
        // Pre-increment so the notifier receives the new value, not the old one.
        deleteNotifier.setResumedCount(++resumedCount);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log2.verbose(tag, "onActivityPaused: " + activity.getClass().getSimpleName());
        deleteNotifier.setResumedCount(--resumedCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log2.verbose(tag, "onActivityStopped: " + activity.getClass().getSimpleName());
        for (ActivityTracker listener : listeners) {
            listener.onActivityStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log2.verbose(tag, "onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log2.verbose(tag, "onActivityDestroyed: " + activity.getClass().getSimpleName());
    }
}
