/*
 * Process entry point that builds the dependency graph once in onCreate and keeps it in a static
 * field, which every static getter reads. Before onCreate has finished, getComponent returns null
 * and the other getters throw NullPointerException. Startup order matters: the model component is
 * built first and fed into the app component. Then the repository is notified, the Picasso
 * singleton is set to the component's instance, the cache sweep is scheduled and the sign-in
 * presenter is started.
 */
package com.bratano.gallery;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.apptimize.Apptimize;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.Tracker;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.DaggerModelComponent;
import com.bratano.gallery.model.MediaComponent;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.model.ModelModule;
import com.bratano.gallery.permissions.PermissionFlag;
import com.bratano.gallery.settings.SettingsPresenter;
import com.bratano.gallery.settings.SettingsView;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;

public class GalleryApplication extends Application {

    /**
     * Set once in onCreate; it is static so code without a Context can reach the services.
     */
    private static AppComponent appComponent;

    static final String TAG = GalleryApplication.class.getSimpleName();

    /**
     * Kept in a field so the started presenter stays referenced for the life of the application.
     */
    private SettingsPresenter signInMonitor;

    public static AppComponent getComponent() {
        return appComponent;
    }

    private final SettingsView signInListener = new UserSessionListener(this);

    public static MediaRepository getModel() {
        return getComponent().getModel();
    }

    public static PermissionFlag getPermissionFlag() { return getComponent().getPermissionFlag(); }

    public static FileManager getFileManager() { return getComponent().getFileManager(); }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     */
    public static Tracker getTracker() {
        return getComponent().getTracker();
    }

    public static void logMessage(Context context, String message) {
    }

    public static void logFormattedMessage(Context context, String message, Object ... args) {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting is set up only on devices that pass the manufacturer check below.
        if(isNextbitDevice()) {
            initCrashlytics();
        }

        Log2.debug( TAG, "Application start");
        Log2.debug( TAG, "2.0.1 (B473) (b8dca84)");
        Log2.debug( TAG, "2017-12-20_07:40:36");
        Log2.debug( TAG, Build.FINGERPRINT);

        // The model graph comes first because the app component is built on top of it through
        // setModelComponent.
        MediaComponent mediaComponent = DaggerModelComponent
                .builder()
                .setModelModule(new ModelModule(this))
                .build();

        appComponent = GalleryComponentImpl
                .builder()
                .setModelComponent(mediaComponent)
                .setApplicationModule(new AppModule(this))
                .build();

        // Runs the repository's change notification once the graph exists, before any activity is
        // created.
        getComponent().getModel().notifyChanged();

        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

        // This must run before anything calls Picasso.with; otherwise a default singleton already
        // exists and Picasso throws. After this call, Picasso.with returns the instance with the
        // shared cache and the video handler.
        Picasso.setSingletonInstance(getComponent().getPicasso());

        Apptimize.setup(this, "YOUR_APPTIMIZE_APP_KEY");

        scheduleCacheCleanup();
        initSignInListener();

        // Registered last, so activity callbacks arrive only after the graph and services exist.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    private void initSignInListener() {
        Log2.debug( TAG, "initSignedInListener");
        // The presenter is given the repository and signInListener, and it is started right after
        // construction.
        signInMonitor = new SettingsPresenter( getComponent().getModel(), signInListener);
        signInMonitor.start();
    }

    private void initCrashlytics() {
        final Crashlytics crashlytics = new Crashlytics();
        Fabric.with(this, crashlytics);
        Crashlytics.setString("build_type", "release");
        Crashlytics.setString("build_time", "2017-12-20_07:40:36");
        Crashlytics.setString("flavor", "");
        Crashlytics.setString("git_commit", "b8dca84");
        Crashlytics.setString("android_version", Build.VERSION.RELEASE);
        Crashlytics.setString("system_build_number", Build.VERSION.INCREMENTAL);
        Crashlytics.setString("system_fingerprint", Build.FINGERPRINT);
    }

    /**
     * Schedules DeleteCacheFilesService daily from 13:00 today, local time. If that moment has
     * already passed, AlarmManager fires the first run right away. The inexact repeat lets the
     * system batch the alarm, and RTC does not wake the device.
     */
    private void scheduleCacheCleanup() {
        final Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        final Intent intent = new Intent(this, DeleteCacheFilesService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every start, so
        // each process start replaces the earlier alarm instead of adding another.
        final PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * The match is exact and case-sensitive, and a null manufacturer gives false.
     */
    public static boolean isNextbitDevice() { return "Nextbit".equals(Build.MANUFACTURER); }
}
