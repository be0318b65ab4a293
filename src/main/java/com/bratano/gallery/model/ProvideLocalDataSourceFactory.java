/*
 * Factory that produces a MediaStoreQuery on each get() from the Context its provider supplies,
 * throwing NullPointerException if the module returns null.
 */
package com.bratano.gallery.model;

import android.content.Context;

import com.bratano.gallery.model.dataSource.MediaStoreQuery;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideLocalDataSourceFactory implements Factory<MediaStoreQuery> {
    private final ModelModule module;
    private final Provider contextProvider;

    public ProvideLocalDataSourceFactory(ModelModule module,
                                         Provider contextProvider) {
        // With assertions disabled, a null module or provider is not caught here and fails only
        // when get() runs.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public MediaStoreQuery get() {
        // Because the provider is raw, a value that is not a Context makes this cast throw
        // ClassCastException.
        MediaStoreQuery mediaStoreQuery = module.provideLocalDataSource((Context) contextProvider.get());
        if (mediaStoreQuery == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return mediaStoreQuery;
    }

    public static Factory<MediaStoreQuery> create(ModelModule module,
                                 Provider contextProvider) {
        return new ProvideLocalDataSourceFactory(module, contextProvider);
    }
}
