package com.bratano.gallery;

import com.bratano.gallery.mediarestore.TrackingMediaRestorer;
import com.bratano.gallery.model.MediaRepository;

/**
 * Each b() call asks AppModule for a new TrackingMediaRestorer.
 */
public final class MediaRestorerFactory implements a.a.a_2<TrackingMediaRestorer> {
    private final AppModule module;
    private final b.a.a_2<MediaRepository> modelProvider;

    public MediaRestorerFactory(AppModule module, b.a.a_2<MediaRepository> modelProvider) {
        // Asserts run only when assertions are enabled; without them a null passes here unchecked.
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public TrackingMediaRestorer b() {
        TrackingMediaRestorer result = module.provideMediaRestorer(modelProvider.b());
        // A null from the module becomes an immediate NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static a.a.a_2<TrackingMediaRestorer> create(AppModule module, b.a.a_2<MediaRepository> modelProvider) {
        return new MediaRestorerFactory(module, modelProvider);
    }
}
