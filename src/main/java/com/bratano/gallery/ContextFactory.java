/*
 * Dagger factory that supplies the application Context from AppModule to the component.
 */
package com.bratano.gallery;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Each get() call returns AppModule.provideContext(); null is rejected.
 */
public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        // Assertions run only when enabled, so a null module normally passes here and fails later
        // inside get().
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        Context result = module.provideContext();
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Static creation entry point; it behaves the same as calling the constructor.
     */
    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
