/*
 * Factory that asks the module for a cache on each get(). Since the module builds a new LruCache
 * per call, each get() returns a separate cache, and a null result is rejected with
 * NullPointerException.
 */
package com.bratano.gallery.model;

import android.util.LruCache;

import dagger.internal.Factory;

public final class ProvideLruCacheFactory implements Factory<LruCache> {
    private final ModelModule module;

    public ProvideLruCacheFactory(ModelModule module) {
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

    public static Factory<LruCache> create(ModelModule module) {
        return new ProvideLruCacheFactory(module);
    }
}
