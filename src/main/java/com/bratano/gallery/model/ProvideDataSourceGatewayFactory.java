package com.bratano.gallery.model;

import android.content.Context;

/**
 * Each get() builds a new DeletionTracker from the value of contextProvider.
 */
public final class ProvideDataSourceGatewayFactory implements a.a.a_2 {
    private final AppModule module;
    private final b.a.a_2 contextProvider;

    @Override
    public Object b() {
        return get();
    }

    public ProvideDataSourceGatewayFactory(AppModule module,
                                           b.a.a_2 contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public DeletionTracker get() {
        // The provider value is cast to Context, and another type throws ClassCastException. The
        // check below then rejects a null tracker.
        DeletionTracker deletionTracker = module.provideDataSourceGateway((Context) contextProvider.b());
        if (deletionTracker == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return deletionTracker;
    }

    public static a.a.a_2 create(AppModule module,
                                 b.a.a_2 contextProvider) {
        return new ProvideDataSourceGatewayFactory(module, contextProvider);
    }
}
