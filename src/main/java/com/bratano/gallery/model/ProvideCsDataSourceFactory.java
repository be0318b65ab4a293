package com.bratano.gallery.model;

import android.content.Context;

import com.bratano.gallery.model.csDataSource.CloudDataSourceImpl;

/**
 * Calls AppModule.provideCsDataSource on every get(), so each call builds a new
 * CloudDataSourceImpl.
 */
public final class ProvideCsDataSourceFactory implements a.a.a_2 {
    private final AppModule module;
    private final b.a.a_2 contextProvider;

    @Override
    public Object b() {
        return get();
    }

    public ProvideCsDataSourceFactory(AppModule module, b.a.a_2 contextProvider) {
        // Checked only when assertions are enabled; otherwise a null module fails on the first
        // get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public CloudDataSourceImpl get() {
        CloudDataSourceImpl localDataSource = module.provideCsDataSource((Context) contextProvider.b());
        // Turns a null from the module into an immediate NullPointerException.
        if (localDataSource == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return localDataSource;
    }

    public static a.a.a_2 create(AppModule module, b.a.a_2 contextProvider) {
        return new ProvideCsDataSourceFactory(module, contextProvider);
    }
}
