package com.bratano.gallery.model;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerModelComponent implements MediaComponent {
  private Provider repositoryProvider;
  private Provider notifierProvider;
  private Provider mediaStoreProvider;
  private Provider nextbitProvider;
  private Provider cloudProvider;
  private Provider contentResolverProvider;
  private Provider schedulerProvider;
  private Provider mediaSourceProvider;
  private Provider nxSourceProvider;
  private Provider deleteHelperProvider;
  private Provider trackerProvider;

  /**
   * Package-private and reached through ModelComponentBuilder.build, which has already rejected a
   * missing module.
   */
  DaggerModelComponent(ModelComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static ModelComponentBuilder builder() {
    return new ModelComponentBuilder();
  }

  /**
   * Order matters: each factory takes providers assigned above it. For example, cloudProvider
   * needs nextbitProvider, so a provider must be set before any factory that receives it.
   */
  private void initialize(ModelComponentBuilder builder) {
    this.mediaStoreProvider = ProvideContentResolverFactory.create(builder.modelModule);
    this.nextbitProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.modelModule));
    this.cloudProvider = DoubleCheck.provider(ProvideFileDataSourceFactory.create(builder.modelModule, nextbitProvider));
    this.contentResolverProvider = ProvideLruCacheFactory.create(builder.modelModule);
    this.schedulerProvider = ProvideMapperFactory.create(builder.modelModule);
    this.mediaSourceProvider =
        DoubleCheck.provider(ProvideMediaDataSourceFactory.create(builder.modelModule, mediaStoreProvider, cloudProvider, contentResolverProvider, schedulerProvider));
    this.nxSourceProvider =
        DoubleCheck.provider(ProvideLocalDataSourceFactory.create(builder.modelModule, nextbitProvider));
    this.deleteHelperProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(builder.modelModule, mediaStoreProvider, nxSourceProvider, contentResolverProvider, schedulerProvider));
    this.trackerProvider =
        DoubleCheck.provider(ProvideCsDataSourceFactory.create(builder.modelModule, nextbitProvider));
    this.repositoryProvider = DoubleCheck.provider(ProvideMediaRepositoryFactory.create(builder.modelModule, mediaSourceProvider, deleteHelperProvider, trackerProvider));
    this.notifierProvider =
        DoubleCheck.provider(ProvideDataSourceGatewayFactory.create(builder.modelModule, nextbitProvider));
  }

  /**
   * The providers are raw types, so the cast is unchecked. A factory yielding another type fails
   * here with ClassCastException.
   */
  @Override
  public MediaRepository getMediaRepository() {
    return (MediaRepository) repositoryProvider.get();
  }

  /**
   * Returns whatever the notifierProvider factory yields, cast to DeletionTracker.
   */
  @Override
  public DeletionTracker getDeletionTracker() {
    return (DeletionTracker) notifierProvider.get();
  }
}
