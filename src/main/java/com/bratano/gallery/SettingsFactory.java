package com.bratano.gallery;

import android.content.Context;

/**
 * Each b() call asks AppModule for a new DeleteNotifier.
 */
public final class SettingsFactory implements a.a.a_2<DeleteNotifier> {
    private final AppModule module;
    private final b.a.a_2<Context> contextProvider;

    public SettingsFactory(AppModule module, b.a.a_2<Context> contextProvider) {
        // Asserts run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DeleteNotifier b() {
        DeleteNotifier result = module.provideSettings(contextProvider.b());
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static a.a.a_2<DeleteNotifier> create(AppModule module, b.a.a_2<Context> contextProvider) {
        return new SettingsFactory(module, contextProvider);
    }
}
