package com.bratano.gallery.model;

import android.util.LruCache;

/**
 * Each get() creates a new LruCache, so consumers share a cache only if they are handed the same
 * result.
 */
public final class ProvideLruCacheFactory implements a.a.a_2 {
    private final AppModule module;

    @Override
    public Object b() {
        return get();
    }

    public ProvideLruCacheFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public LruCache get() {
        LruCache lruCache = module.provideLruCache();
        if (lruCache == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return lruCache;
    }

    public static a.a.a_2 create(AppModule module) {
        return new ProvideLruCacheFactory(module);
    }
}
