/*
 * Factory that takes a Context from its provider on each get() and has the module build a
 * DeletionTracker from it, so each call yields a new tracker. A null result raises
 * NullPointerException.
 */
package com.bratano.gallery.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideDeletionTrackerFactory implements Factory<DeletionTracker> {
    private final ModelModule module;
    private final Provider contextProvider;

    public ProvideDeletionTrackerFactory(ModelModule module,
                                         Provider contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public DeletionTracker get() {
        // Casting from the raw provider means a value that is not a Context fails here with
        // ClassCastException.
        DeletionTracker deletionTracker = module.provideDeletionTracker((Context) contextProvider.get());
        if (deletionTracker == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return deletionTracker;
    }

    public static Factory<DeletionTracker> create(ModelModule module,
                                 Provider contextProvider) {
        return new ProvideDeletionTrackerFactory(module, contextProvider);
    }
}
