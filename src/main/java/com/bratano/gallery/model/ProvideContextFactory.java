/*
 * Factory that returns the module's context from get() and throws NullPointerException if it is
 * null rather than passing null on. The null check on the module is an assert, so it applies only
 * when assertions are enabled.
 */
package com.bratano.gallery.model;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Always returns the module's stored application context, never the context that was passed to
 * ModelModule.
 */
public final class ProvideContextFactory implements Factory<Context> {
    private final ModelModule module;

    public ProvideContextFactory(ModelModule module) {
        assert module != null;
        this.module = module;
    }

    public Context get() {
        Context context = module.getContext();
        if (context == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return context;
    }

    public static Factory<Context> create(ModelModule module) {
        return new ProvideContextFactory(module);
    }
}
