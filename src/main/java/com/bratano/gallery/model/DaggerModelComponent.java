/*
 * Wires the model layer's objects from one ModelModule. Each provider wraps a module factory, and
 * most are wrapped in DoubleCheck so they create their object once per component and then reuse
 * it. getMediaRepository and getDeletionTracker expose the results, each casting the raw provider
 * output to its interface type.
 */
package com.bratano.gallery.model;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerModelComponent implements MediaComponent {
  /**
   * Raw Provider types, so every get call returns Object and needs a cast where it is used.
   */
  private Provider repositoryProvider;
  private Provider deletionTrackerProvider;
  private Provider contentResolverProvider;
  private Provider contextProvider;
  private Provider mediaItemReaderProvider;
  private Provider lruCacheProvider;
  private Provider mediaStoreObserverProvider;
  private Provider mediaSourceProvider;
  private Provider mediaStoreQueryProvider;
  private Provider mediaStoreRepositoryProvider;
  private Provider cloudDataSourceProvider;

  DaggerModelComponent(ModelComponentBuilder builder) {
    // Java assertions are off unless enabled, so this check usually does nothing;
    // ModelComponentBuilder.build already refuses a missing module.
    assert builder != null;
    initialize(builder);
  }

  public static ModelComponentBuilder builder() {
    return new ModelComponentBuilder();
  }

  /**
   * Order matters: each factory takes providers assigned above it. For example,
   * mediaItemReaderProvider needs contextProvider, so a provider must be set before any factory
   * that receives it.
   */
  private void initialize(ModelComponentBuilder builder) {
    // Left unwrapped, like lruCacheProvider and mediaStoreObserverProvider, so each get goes
    // straight to the module factory instead of returning a cached instance.
    this.contentResolverProvider = ProvideContentResolverFactory.create(builder.modelModule);
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.modelModule));
    this.mediaItemReaderProvider = DoubleCheck.provider(ProvideFileDataSourceFactory.create(builder.modelModule, contextProvider));
    this.lruCacheProvider = ProvideLruCacheFactory.create(builder.modelModule);
    this.mediaStoreObserverProvider = ProvideMapperFactory.create(builder.modelModule);
    this.mediaSourceProvider =
        DoubleCheck.provider(ProvideMediaDataSourceFactory.create(builder.modelModule, contentResolverProvider, mediaItemReaderProvider, lruCacheProvider, mediaStoreObserverProvider));
    this.mediaStoreQueryProvider =
        DoubleCheck.provider(ProvideLocalDataSourceFactory.create(builder.modelModule, contextProvider));
    this.mediaStoreRepositoryProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(builder.modelModule, contentResolverProvider, mediaStoreQueryProvider, lruCacheProvider, mediaStoreObserverProvider));
    this.cloudDataSourceProvider =
        DoubleCheck.provider(ProvideCsDataSourceFactory.create(builder.modelModule, contextProvider));
    // Because its three source providers are DoubleCheck-wrapped, the repository receives the
    // single cached instance of each.
    this.repositoryProvider = DoubleCheck.provider(ProvideMediaRepositoryFactory.create(builder.modelModule, mediaSourceProvider, mediaStoreRepositoryProvider, cloudDataSourceProvider));
    this.deletionTrackerProvider =
        DoubleCheck.provider(ProvideDeletionTrackerFactory.create(builder.modelModule, contextProvider));
  }

  @Override
  public MediaRepository getMediaRepository() {
    // DoubleCheck makes every call return the same repository object for this component.
    return (MediaRepository) repositoryProvider.get();
  }

  /**
   * Returns whatever the deletionTrackerProvider factory yields, cast to DeletionTracker.
   */
  @Override
  public DeletionTracker getDeletionTracker() {
    return (DeletionTracker) deletionTrackerProvider.get();
  }
}
