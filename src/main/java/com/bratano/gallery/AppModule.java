/*
 * Builds the application-wide services the component hands out, each from the application context
 * or from the media repository passed in. The provider methods are package-private and plain.
 * Factory classes such as ContextFactory and MediaDeleterFactory call them and turn a null result
 * into an exception.
 */
package com.bratano.gallery;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.bratano.gallery.itemdetail.MetadataCache;
import com.bratano.gallery.mediadelete.MediaDeleter;
import com.bratano.gallery.mediarestore.TrackingMediaRestorer;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.permissions.PermissionFlag;
import com.bratano.gallery.util.VideoFrameRequestHandler;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class AppModule {
    private final GalleryApplication application;

    public AppModule(GalleryApplication application) {
        this.application = application;
    }

    /**
     * The application object serves as the Context, so services built from it hold no activity
     * reference.
     */
    Context provideContext() {
        return application;
    }

    FileManager provideFileManager(
            Context context
    ) {
        return new FileManager(context);
    }

    Tracker provideTracker(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // With dry run off, hits are really sent instead of being discarded locally.
        analytics.setDryRun(false);
        return analytics.newTracker(R.xml.gallery_app_tracker);
    }

    PermissionFlag providePermissionFlag() {
        return new PermissionFlag();
    }

    MediaDeleter provideMediaDeleter(MediaRepository model) {
        return new MediaDeleter(model);
    }

    LruCache providePicassoCache() {
        // Picasso's LruCache counts bytes, so the cache gets a quarter of the heap limit; for
        // example, a 256 MB maxMemory gives a 64 MB cache.
        int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 4);
        return new LruCache(cacheSize);
    }

    Picasso providePicasso(
            Context context,
            LruCache cache
    ) {
        // Registers VideoFrameRequestHandler alongside Picasso's built-in handlers and keeps
        // decoded bitmaps in the given cache.
        return new Picasso.Builder(context)
                .memoryCache(cache)
                .addRequestHandler(new VideoFrameRequestHandler())
                .build();
    }

    DeleteNotifier provideDeleteNotifier(
            Context context
    ) {
        return new DeleteNotifier(context);
    }

    TrackingMediaRestorer provideMediaRestorer(MediaRepository model) {
        return new TrackingMediaRestorer(model);
    }

    MetadataCache provideMetadataCache() {
        return new MetadataCache();
    }
}
