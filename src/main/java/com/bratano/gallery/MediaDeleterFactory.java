package com.bratano.gallery;

import com.bratano.gallery.mediadelete.MediaDeleter;
import com.bratano.gallery.model.MediaRepository;

/**
 * Each b() call asks AppModule for a new MediaDeleter.
 */
public final class MediaDeleterFactory implements a.a.a_2<MediaDeleter> {
    private final AppModule module;
    private final b.a.a_2<MediaRepository> modelProvider;

    /**
     * Asserts run only when assertions are enabled; without them a null is accepted here.
     */
    public MediaDeleterFactory(AppModule module, b.a.a_2<MediaRepository> modelProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public MediaDeleter b() {
        MediaDeleter result = module.provideMediaDeleter(modelProvider.b());
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static a.a.a_2<MediaDeleter> create(AppModule module, b.a.a_2<MediaRepository> modelProvider) {
        return new MediaDeleterFactory(module, modelProvider);
    }
}
