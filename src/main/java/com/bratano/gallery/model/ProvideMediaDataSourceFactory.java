/*
 * Factory that builds an MsDataSource on each get(). It resolves four providers, for the content
 * resolver, the MediaItemReader, the cache and the mapper, and hands their values to the module.
 * Every get() calls each provider again, so whether the data source shares a cache or mapper with
 * other objects depends entirely on what those providers return. A null result from the module
 * raises NullPointerException.
 */
package com.bratano.gallery.model;

import android.content.ContentResolver;
import android.util.LruCache;

import com.bratano.gallery.model.dataSource.MediaItemReader;
import com.bratano.gallery.model.dataSource.MediaStoreObserver;
import com.bratano.gallery.model.dataSource.MsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideMediaDataSourceFactory implements Factory<MsDataSource> {
    private final ModelModule module;
    private final Provider resolverProvider;
    private final Provider fileSourceProvider;
    private final Provider cacheProvider;
    private final Provider mapperProvider;

    public ProvideMediaDataSourceFactory(ModelModule module,
                                         Provider resolverProvider,
                                         Provider fileSourceProvider,
                                         Provider cacheProvider,
                                         Provider mapperProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later inside get().
        assert module != null;
        this.module = module;
        assert resolverProvider != null;
        this.resolverProvider = resolverProvider;
        assert fileSourceProvider != null;
        this.fileSourceProvider = fileSourceProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    public MsDataSource get() {
        // The providers are raw, so each value is cast here. A provider wired to the wrong type
        // fails with ClassCastException, and the argument order must match provideMediaDataSource.
        MsDataSource msDataSource =
                module.provideMediaDataSource((ContentResolver) resolverProvider.get(),
                        (MediaItemReader) fileSourceProvider.get(), (LruCache) cacheProvider.get(),
                        (MediaStoreObserver) mapperProvider.get());
        if (msDataSource == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return msDataSource;
    }

    public static Factory<MsDataSource> create(ModelModule module,
                                 Provider resolverProvider,
                                 Provider fileSourceProvider,
                                 Provider cacheProvider,
                                 Provider mapperProvider) {
        return new ProvideMediaDataSourceFactory(module, resolverProvider, fileSourceProvider, cacheProvider, mapperProvider);
    }
}
