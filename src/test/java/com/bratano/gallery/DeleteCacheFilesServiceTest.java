package com.bratano.gallery;

import static com.bratano.gallery.TestMedia.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The daily alarm set at start runs the cache cleanup, which deletes files 48 h old or more. */
@RunWith(RobolectricTestRunner.class)
public class DeleteCacheFilesServiceTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A file in the app's cache, last modified the given time ago (negative: ahead). */
    private File cached(String name, long age) throws IOException {
        File file = new File(app.getCacheDir(), name);
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(System.currentTimeMillis() - age));
        return file;
    }

    @Test
    public void theDailyAlarmDeletesCacheFilesFrom48HoursOldOnAndFarAhead() throws Exception {
        File at48 = cached("at48", 48 * HOUR);
        File under48 = cached("under48", 48 * HOUR - MINUTE);
        File ahead49 = cached("ahead49", -49 * HOUR);
        File ahead = cached("ahead", -HOUR);

        // The system fires the alarm that the app set at its start at the service.
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmManager.RTC, alarm.type);
        DeleteCacheFilesService service = Robolectric.buildService(DeleteCacheFilesService.class,
                shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());

        assertFalse(at48.exists());
        assertTrue(under48.exists());
        assertFalse(ahead49.exists());
        assertTrue(ahead.exists());
    }
}
