package com.bratano.gallery;

import android.content.Context;

/**
 * Each b() call returns AppModule.provideContext(); null is rejected.
 */
public final class ContextFactory implements a.a.a_2<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context b() {
        Context result = module.provideContext();
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static a.a.a_2<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
