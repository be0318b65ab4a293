package com.bratano.gallery.model;

import android.content.ContentResolver;
import android.util.LruCache;

import com.bratano.gallery.model.dataSource.MediaItemReader;
import com.bratano.gallery.model.dataSource.MediaStoreObserver;
import com.bratano.gallery.model.dataSource.MsDataSource;

/**
 * Builds a new MsDataSource on each get() from four providers; every provider is queried again on
 * each call.
 */
public final class ProvideMediaDataSourceFactory implements a.a.a_2 {
    private final AppModule module;
    private final b.a.a_2 resolverProvider;
    private final b.a.a_2 fileSourceProvider;
    private final b.a.a_2 cacheProvider;
    private final b.a.a_2 mapperProvider;

    @Override
    public Object b() {
        return get();
    }

    /**
     * The provider order is resolver, file source, cache, mapper, matching provideMediaDataSource.
     * Swapping two fails only at the casts in get().
     */
    public ProvideMediaDataSourceFactory(AppModule module,
                                         b.a.a_2 resolverProvider,
                                         b.a.a_2 fileSourceProvider,
                                         b.a.a_2 cacheProvider,
                                         b.a.a_2 mapperProvider) {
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
        // Each provider value is cast to its parameter type; a provider that yields another type
        // throws ClassCastException before the module is called.
        MsDataSource msDataSource =
                module.provideMediaDataSource((ContentResolver) resolverProvider.b(),
                        (MediaItemReader) fileSourceProvider.b(), (LruCache) cacheProvider.b(),
                        (MediaStoreObserver) mapperProvider.b());
        if (msDataSource == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return msDataSource;
    }

    public static a.a.a_2 create(AppModule module,
                                 b.a.a_2 resolverProvider,
                                 b.a.a_2 fileSourceProvider,
                                 b.a.a_2 cacheProvider,
                                 b.a.a_2 mapperProvider) {
        return new ProvideMediaDataSourceFactory(module, resolverProvider, fileSourceProvider, cacheProvider, mapperProvider);
    }
}
