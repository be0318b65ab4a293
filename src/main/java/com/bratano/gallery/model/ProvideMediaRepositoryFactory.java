/*
 * Factory that resolves three providers on each get(), for the MsDataSource, the
 * MediaStoreRepository and the CloudDataSourceImpl. It passes their values to the module, which
 * combines them into a MediaRepository. The providers are asked anew on every call, so how much of
 * the chain beneath is rebuilt depends on what those providers do. A null result from the module
 * becomes a NullPointerException.
 */
package com.bratano.gallery.model;

import com.bratano.gallery.model.csDataSource.CloudDataSourceImpl;
import com.bratano.gallery.model.dataSource.MediaStoreRepository;
import com.bratano.gallery.model.dataSource.MsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideMediaRepositoryFactory implements Factory<MediaRepository> {
    private final ModelModule module;
    private final Provider mediaSourceProvider;
    private final Provider repositoryProvider;
    private final Provider csSourceProvider;

    public ProvideMediaRepositoryFactory(ModelModule module,
                                         Provider mediaSourceProvider,
                                         Provider repositoryProvider,
                                         Provider csSourceProvider) {
        // Active only when assertions are enabled.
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
        // Each raw provider value is cast to its parameter type in the order of
        // provideMediaRepository's parameters; a mismatched provider throws ClassCastException
        // here.
        MediaRepository mediaRepository =
                module.provideMediaRepository((MsDataSource) mediaSourceProvider.get(),
                        (MediaStoreRepository) repositoryProvider.get(),
                        (CloudDataSourceImpl) csSourceProvider.get());
        if (mediaRepository == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return mediaRepository;
    }

    public static Factory<MediaRepository> create(ModelModule module,
                                 Provider mediaSourceProvider,
                                 Provider repositoryProvider,
                                 Provider csSourceProvider) {
        return new ProvideMediaRepositoryFactory(module, mediaSourceProvider, repositoryProvider, csSourceProvider);
    }
}
