package com.bratano.gallery.model;

import android.content.Context;

import com.bratano.gallery.model.dataSource.MediaStoreQuery;

/**
 * Each get() builds a new MediaStoreQuery; the value from contextProvider must be a Context.
 */
public final class ProvideLocalDataSourceFactory implements a.a.a_2 {
    private final AppModule module;
    private final b.a.a_2 contextProvider;

    @Override
    public Object b() {
        return get();
    }

    public ProvideLocalDataSourceFactory(AppModule module,
                                         b.a.a_2 contextProvider) {
        // These checks are enforced only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public MediaStoreQuery get() {
        MediaStoreQuery localDataSource = module.provideLocalDataSource((Context) contextProvider.b());
        // A null query fails here rather than in the repository built from it.
        if (localDataSource == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return localDataSource;
    }

    public static a.a.a_2 create(AppModule module,
                                 b.a.a_2 contextProvider) {
        return new ProvideLocalDataSourceFactory(module, contextProvider);
    }
}
