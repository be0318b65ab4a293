package com.bratano.gallery.model;

import android.content.ContentResolver;
import android.util.LruCache;

import com.bratano.gallery.model.dataSource.MediaStoreObserver;
import com.bratano.gallery.model.dataSource.MediaStoreQuery;
import com.bratano.gallery.model.dataSource.MediaStoreRepository;

/**
 * Builds a MediaStoreRepository on each get(). All four providers are read again on every call, so
 * instances are shared only if the providers themselves return the same object.
 */
public final class ProvideRepositoryFactory implements a.a.a_2 {
    private final AppModule module;
    private final b.a.a_2 resolverProvider;
    private final b.a.a_2 localSourceProvider;
    private final b.a.a_2 cacheProvider;
    private final b.a.a_2 mapperProvider;

    @Override
    public Object b() {
        return get();
    }

    /**
     * The order resolver, local source, cache, mapper matches provideRepository; a swapped pair
     * fails only at the casts in get().
     */
    public ProvideRepositoryFactory(AppModule module,
                                    b.a.a_2 resolverProvider,
                                    b.a.a_2 localSourceProvider,
                                    b.a.a_2 cacheProvider,
                                    b.a.a_2 mapperProvider) {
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
        MediaStoreRepository mediaStoreRepository =
                module.provideRepository((ContentResolver) resolverProvider.b(),
                        (MediaStoreQuery) localSourceProvider.b(), (LruCache) cacheProvider.b(),
                        (MediaStoreObserver) mapperProvider.b());
        // A null from the module fails here with NullPointerException.
        if (mediaStoreRepository == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return mediaStoreRepository;
    }

    public static a.a.a_2 create(AppModule module,
                                 b.a.a_2 resolverProvider,
                                 b.a.a_2 localSourceProvider,
                                 b.a.a_2 cacheProvider,
                                 b.a.a_2 mapperProvider) {
        return new ProvideRepositoryFactory(module, resolverProvider, localSourceProvider, cacheProvider, mapperProvider);
    }
}
