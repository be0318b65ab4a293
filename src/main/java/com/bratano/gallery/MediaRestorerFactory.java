/*
 * Dagger factory that produces a TrackingMediaRestorer through AppModule, resolving the repository
 * from its provider each time get() runs.
 */
package com.bratano.gallery;

import com.bratano.gallery.mediarestore.TrackingMediaRestorer;
import com.bratano.gallery.model.MediaRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call asks AppModule for a new TrackingMediaRestorer.
 */
public final class MediaRestorerFactory implements Factory<TrackingMediaRestorer> {
    private final AppModule module;
    private final Provider<MediaRepository> modelProvider;

    /**
     * Both dependencies are checked only by assertions, which are off unless enabled, so nulls
     * normally reach get() unchecked.
     */
    public MediaRestorerFactory(AppModule module, Provider<MediaRepository> modelProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public TrackingMediaRestorer get() {
        // Nothing is cached here, so two get() calls yield two restorers unless a scoping wrapper
        // sits in front.
        TrackingMediaRestorer result = module.provideMediaRestorer(modelProvider.get());
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<TrackingMediaRestorer> create(AppModule module, Provider<MediaRepository> modelProvider) {
        return new MediaRestorerFactory(module, modelProvider);
    }
}
