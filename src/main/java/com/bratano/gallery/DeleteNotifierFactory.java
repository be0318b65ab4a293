/*
 * Adapts AppModule.provideDeleteNotifier to the Factory interface. The module and context provider
 * are fixed at construction. Every get() reads a context and asks the module for a notifier, and a
 * null answer becomes an exception.
 */
package com.bratano.gallery;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call asks AppModule for a new DeleteNotifier.
 */
public final class DeleteNotifierFactory implements Factory<DeleteNotifier> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public DeleteNotifierFactory(AppModule module, Provider<Context> contextProvider) {
        // Asserts run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DeleteNotifier get() {
        // The context is read from contextProvider again on every call rather than kept from an
        // earlier one.
        DeleteNotifier result = module.provideDeleteNotifier(contextProvider.get());
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<DeleteNotifier> create(AppModule module, Provider<Context> contextProvider) {
        return new DeleteNotifierFactory(module, contextProvider);
    }
}
