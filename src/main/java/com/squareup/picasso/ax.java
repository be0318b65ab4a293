package com.squareup.picasso;

/**
 * The app's own helper inside Picasso's package: it reaches the instance's package-private memory
 * cache, so deleted items are not shown again from memory.
 */
public final class ax {

    public static void a(Picasso picasso) {
        picasso.cache.clear();
    }
}
