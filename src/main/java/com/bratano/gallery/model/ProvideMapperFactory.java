/*
 * Factory that returns the module's MediaStoreObserver on each get(), which the module creates
 * anew for every call, and throws NullPointerException rather than return null. The module check
 * is an assert, active only when assertions are enabled.
 */
package com.bratano.gallery.model;

import com.bratano.gallery.model.dataSource.MediaStoreObserver;

import dagger.internal.Factory;

public final class ProvideMapperFactory implements Factory<MediaStoreObserver> {
    private final ModelModule module;

    public ProvideMapperFactory(ModelModule module) {
        assert module != null;
        this.module = module;
    }

    public MediaStoreObserver get() {
        MediaStoreObserver mediaMapper = module.provideMapper();
        if (mediaMapper == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return mediaMapper;
    }

    public static Factory<MediaStoreObserver> create(ModelModule module) {
        return new ProvideMapperFactory(module);
    }
}
