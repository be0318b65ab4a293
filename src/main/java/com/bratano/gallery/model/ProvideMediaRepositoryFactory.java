package com.bratano.gallery.model;

import com.bratano.gallery.model.csDataSource.CloudDataSourceImpl;
import com.bratano.gallery.model.dataSource.MediaStoreRepository;
import com.bratano.gallery.model.dataSource.MsDataSource;

/**
 * Builds a MediaRepository from the media source, repository and cloud source providers on each
 * get().
 */
public final class ProvideMediaRepositoryFactory implements a.a.a_2 {
    private final AppModule module;
    private final b.a.a_2 mediaSourceProvider;
    private final b.a.a_2 repositoryProvider;
    private final b.a.a_2 csSourceProvider;

    @Override
    public Object b() {
        return get();
    }

    /**
     * The order mediaSource, repository, csSource matches provideMediaRepository; a mix-up shows
     * up only as a ClassCastException in get().
     */
    public ProvideMediaRepositoryFactory(AppModule module,
                                         b.a.a_2 mediaSourceProvider,
                                         b.a.a_2 repositoryProvider,
                                         b.a.a_2 csSourceProvider) {
        assert module != null;
        this.module = module;
        assert mediaSourceProvider != null;
        this.mediaSourceProvider = mediaSourceProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert csSourceProvider != null;
        this.csSourceProvider = csSourceProvider;
    }

    public MediaRepository get() {
        MediaRepository mediaRepository =
                module.provideMediaRepository((MsDataSource) mediaSourceProvider.b(),
                        (MediaStoreRepository) repositoryProvider.b(),
                        (CloudDataSourceImpl) csSourceProvider.b());
        // A null from the module becomes an immediate NullPointerException.
        if (mediaRepository == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return mediaRepository;
    }

    public static a.a.a_2 create(AppModule module,
                                 b.a.a_2 mediaSourceProvider,
                                 b.a.a_2 repositoryProvider,
                                 b.a.a_2 csSourceProvider) {
        return new ProvideMediaRepositoryFactory(module, mediaSourceProvider, repositoryProvider, csSourceProvider);
    }
}
