/*
 * Builds the objects of the media model: a content resolver, an LruCache, a mapper, local, file
 * and cloud data sources, two repositories and a deletion tracker. Apart from the content resolver
 * and the context, each provide method constructs a new object on every call. Methods that take
 * dependencies as parameters only wire together what they are given. The MediaRepository combines
 * the MsDataSource, the MediaStoreRepository and the CloudDataSourceImpl.
 */
package com.bratano.gallery.model;

import android.content.ContentResolver;
import android.content.Context;
import android.util.LruCache;

import com.bratano.gallery.model.csDataSource.CloudDataSourceImpl;
import com.bratano.gallery.model.dataSource.MediaItemReader;
import com.bratano.gallery.model.dataSource.MediaStoreObserver;
import com.bratano.gallery.model.dataSource.MediaStoreQuery;
import com.bratano.gallery.model.dataSource.MediaStoreRepository;
import com.bratano.gallery.model.dataSource.MsDataSource;

public class ModelModule {

    private final Context context;

    public ModelModule(Context context) {
        // Storing the application context means the module never keeps the passed context itself,
        // such as an Activity.
        this.context = context.getApplicationContext();
    }

    public MediaStoreObserver provideMapper() {
        return new MediaStoreObserver();
    }

    public LruCache provideLruCache() {
        // LruCache counts one unit per entry by default, so 1000 allows up to 1000 entries before
        // the least recently used ones are evicted.
        return new LruCache(1000);
    }

    public ContentResolver provideContentResolver() {
        return context.getContentResolver();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Uses the context argument, not the stored one; the factories pass whatever their context
     * provider supplies.
     */
    public MediaStoreQuery provideLocalDataSource(final Context context) {
        return new MediaStoreQuery(context);
    }

    public MediaItemReader provideFileDataSource(final Context context) {
        return new MediaItemReader(context);
    }

    public CloudDataSourceImpl provideCsDataSource(final Context context) {
        return new CloudDataSourceImpl(context);
    }

    public MediaStoreRepository provideRepository(final ContentResolver contentResolver,
                                                  final MediaStoreQuery source,
                                                  final LruCache cache,
                                                  final MediaStoreObserver mapper) {
        return new MediaStoreRepository(contentResolver, source, cache, mapper);
    }

    public MsDataSource provideMediaDataSource(final ContentResolver contentResolver,
                                               final MediaItemReader mediaItemReader,
                                               final LruCache lruCache,
                                               final MediaStoreObserver mapper) {

        return new MsDataSource(contentResolver, mediaItemReader, lruCache, mapper);
    }

    public MediaRepository provideMediaRepository(final MsDataSource msDataSource,
                                                  final MediaStoreRepository mediaStoreRepository,
                                                  final CloudDataSourceImpl csDataSource) {
        return new MediaRepositoryImpl(msDataSource, mediaStoreRepository, csDataSource);
    }

    public DeletionTracker provideDeletionTracker(final Context context) {
        return new DeletionTracker(context);
    }


}
