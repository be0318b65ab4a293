/*
 * Dagger factory that builds a MediaDeleter through AppModule, taking the repository from the
 * injected provider on each get().
 */
package com.bratano.gallery;

import com.bratano.gallery.mediadelete.MediaDeleter;
import com.bratano.gallery.model.MediaRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call asks AppModule for a new MediaDeleter.
 */
public final class MediaDeleterFactory implements Factory<MediaDeleter> {
    private final AppModule module;
    private final Provider<MediaRepository> modelProvider;

    public MediaDeleterFactory(AppModule module, Provider<MediaRepository> modelProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public MediaDeleter get() {
        // The repository provider is queried per request, so whether deleters share one repository
        // depends on how that provider is scoped.
        MediaDeleter result = module.provideMediaDeleter(modelProvider.get());
        // A null from the module fails here instead of later at the injection site.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<MediaDeleter> create(AppModule module, Provider<MediaRepository> modelProvider) {
        return new MediaDeleterFactory(module, modelProvider);
    }
}
