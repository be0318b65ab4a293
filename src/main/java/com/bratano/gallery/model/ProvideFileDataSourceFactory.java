package com.bratano.gallery.model;

import android.content.Context;

import com.bratano.gallery.model.dataSource.MediaItemReader;

/**
 * Each get() builds a new MediaItemReader, passing the value from contextProvider cast to Context.
 */
public final class ProvideFileDataSourceFactory implements a.a.a_2 {
    private final AppModule module;
    private final b.a.a_2 contextProvider;

    @Override
    public Object b() {
        return get();
    }

    public ProvideFileDataSourceFactory(AppModule module,
                                        b.a.a_2 contextProvider) {
        // Assertions run only when enabled, so a null argument may not surface until the first
        // get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public MediaItemReader get() {
        MediaItemReader localDataSource = module.provideFileDataSource((Context) contextProvider.b());
        // A null reader fails here with NullPointerException.
        if (localDataSource == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return localDataSource;
    }

    public static a.a.a_2 create(AppModule module,
                                 b.a.a_2 contextProvider) {
        return new ProvideFileDataSourceFactory(module, contextProvider);
    }
}
