package com.bratano.gallery.model;

import android.content.Context;

/**
 * Always returns the module's stored application context, never the context that was passed to
 * AppModule.
 */
public final class ProvideContextFactory implements a.a.a_2 {
    private final AppModule module;

    @Override
    public Object b() {
        return get();
    }

    public ProvideContextFactory(AppModule module) {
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

    public static a.a.a_2 create(AppModule module) {
        return new ProvideContextFactory(module);
    }
}
