package com.bratano.gallery;

import com.squareup.picasso.LruCache;

import dagger.internal.Factory;

/**
 * Each get() call builds a new cache; sharing one needs the caller to keep it.
 */
public final class PicassoCacheFactory implements Factory<LruCache> {
    private final AppModule module;

    public PicassoCacheFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LruCache get() {
        LruCache result = module.providePicassoCache();
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<LruCache> create(AppModule module) {
        return new PicassoCacheFactory(module);
    }
}
