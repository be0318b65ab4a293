package com.squareup.picasso;

/**
 * The app's own helper inside Picasso's package: it reaches the instance's package-private memory
 * cache, so deleted items are not shown again from memory.
 */
public final class PicassoMemoryCache {

    public static void clear(Picasso picasso) {
        picasso.cache.clear();
    }
}
