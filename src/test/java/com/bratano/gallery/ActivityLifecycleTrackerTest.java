/*
 * Builds the launcher activity through its whole start-up and then pauses and stops it. It checks
 * that the activity is in the analytics instance's set of started activities while it runs, and is
 * gone from that set after it stops.
 */
package com.bratano.gallery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratano.gallery.main.MainActivity;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An activity's start and stop reach the analytics trackers. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void activityStartAndStopReachTheTrackers() {
        // The set is read once, before the activity exists, and checked after each step, so the
        // test relies on this set showing later starts and stops.
        Set<?> started = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getStartedActivities();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(started.contains(main.get()));

        // An activity is paused before it is stopped, so pause comes first.
        main.pause().stop();
        assertFalse(started.contains(main.get()));
    }
}
