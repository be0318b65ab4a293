/*
 * Factory that produces a MediaItemReader on each get() by passing its provider's Context to the
 * module, and refuses a null result with NullPointerException.
 */
package com.bratano.gallery.model;

import android.content.Context;

import com.bratano.gallery.model.dataSource.MediaItemReader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideFileDataSourceFactory implements Factory<MediaItemReader> {
    private final ModelModule module;
    private final Provider contextProvider;

    public ProvideFileDataSourceFactory(ModelModule module,
                                        Provider contextProvider) {
        // Asserts apply only when assertions are enabled; without them, a null argument shows up
        // in get() instead.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public MediaItemReader get() {
        // The raw provider's value is cast to Context, so a provider of another type fails here
        // with ClassCastException.
        MediaItemReader mediaItemReader = module.provideFileDataSource((Context) contextProvider.get());
        if (mediaItemReader == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return mediaItemReader;
    }

    public static Factory<MediaItemReader> create(ModelModule module,
                                 Provider contextProvider) {
        return new ProvideFileDataSourceFactory(module, contextProvider);
    }
}
