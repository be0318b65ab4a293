/*
 * Factory that asks the module for its content resolver on each get() and throws
 * NullPointerException instead of returning null. The constructor's assert runs only when Java
 * assertions are enabled.
 */
package com.bratano.gallery.model;

import android.content.ContentResolver;

import dagger.internal.Factory;

public final class ProvideContentResolverFactory implements Factory<ContentResolver> {
    private final ModelModule module;

    public ProvideContentResolverFactory(ModelModule module) {
        assert module != null;
        this.module = module;
    }

    public ContentResolver get() {
        ContentResolver contentResolver = module.provideContentResolver();
        if (contentResolver == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return contentResolver;
    }

    public static Factory<ContentResolver> create(ModelModule module) {
        return new ProvideContentResolverFactory(module);
    }
}
