package com.bratano.gallery.model;

import com.bratano.gallery.model.dataSource.MediaStoreObserver;

/**
 * Each get() returns a new MediaStoreObserver, so the repository and MsDataSource share one only
 * if they are given the same instance.
 */
public final class ProvideMapperFactory implements a.a.a_2 {
    private final AppModule module;

    @Override
    public Object b() {
        return get();
    }

    public ProvideMapperFactory(AppModule module) {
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

    public static a.a.a_2 create(AppModule module) {
        return new ProvideMapperFactory(module);
    }
}
