/*
 * Factory that builds a MediaStoreRepository on each get() from four providers, for the content
 * resolver, the MediaStoreQuery, the cache and the mapper, passed through the module. It has the
 * same four-provider shape as the MsDataSource factory, with the MediaStoreQuery in place of the
 * MediaItemReader. Whether the two objects get the same cache and mapper depends on the providers
 * wired in. A null result becomes a NullPointerException.
 */
package com.bratano.gallery.model;

import android.content.ContentResolver;
import android.util.LruCache;

import com.bratano.gallery.model.dataSource.MediaStoreObserver;
import com.bratano.gallery.model.dataSource.MediaStoreQuery;
import com.bratano.gallery.model.dataSource.MediaStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<MediaStoreRepository> {
    private final ModelModule module;
    private final Provider resolverProvider;
    private final Provider localSourceProvider;
    private final Provider cacheProvider;
    private final Provider mapperProvider;

    public ProvideRepositoryFactory(ModelModule module,
                                    Provider resolverProvider,
                                    Provider localSourceProvider,
                                    Provider cacheProvider,
                                    Provider mapperProvider) {
        // Checked only when assertions are enabled; with them off, a null here surfaces as a
        // NullPointerException in get().
        assert module != null;
        this.module = module;
        assert resolverProvider != null;
        this.resolverProvider = resolverProvider;
        assert localSourceProvider != null;
        this.localSourceProvider = localSourceProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    public MediaStoreRepository get() {
        // Values from the raw providers are cast in parameter order; a provider of the wrong type
        // fails with ClassCastException at this call.
        MediaStoreRepository mediaStoreRepository =
                module.provideRepository((ContentResolver) resolverProvider.get(),
                        (MediaStoreQuery) localSourceProvider.get(), (LruCache) cacheProvider.get(),
                        (MediaStoreObserver) mapperProvider.get());
        if (mediaStoreRepository == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return mediaStoreRepository;
    }

    public static Factory<MediaStoreRepository> create(ModelModule module,
                                 Provider resolverProvider,
                                 Provider localSourceProvider,
                                 Provider cacheProvider,
                                 Provider mapperProvider) {
        return new ProvideRepositoryFactory(module, resolverProvider, localSourceProvider, cacheProvider, mapperProvider);
    }
}
