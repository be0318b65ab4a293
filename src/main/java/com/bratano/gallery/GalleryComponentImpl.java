/*
 * Implements AppComponent by holding one Provider per dependency and answering each getter from
 * it. Most providers are DoubleCheck wrappers around module factories, so each value is built on
 * first request and the same instance is returned afterwards. Dependencies are expressed by
 * passing one provider into another factory; for example, contextProvider goes into the Picasso,
 * file manager, tracker and delete notifier factories. The model and the deletion tracker come
 * from the separate MediaComponent supplied to the builder.
 */
package com.bratano.gallery;

import com.google.android.gms.analytics.Tracker;
import com.bratano.gallery.itemdetail.MetadataCache;
import com.bratano.gallery.mediadelete.MediaDeleter;
import com.bratano.gallery.mediarestore.TrackingMediaRestorer;
import com.bratano.gallery.model.DeletionTracker;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.permissions.PermissionFlag;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Every provider is wired once in the constructor; each getter only casts whatever its provider's
 * get() returns.
 */
public final class GalleryComponentImpl implements AppComponent {
  /**
   * Each getModel() call goes back to MediaComponent.getMediaRepository().
   */
  private Provider modelProvider;

  private Provider contextProvider;

  private Provider picassoCacheProvider;

  private Provider picassoProvider;

  private Provider fileManagerProvider;

  private Provider trackerProvider;

  private Provider permissionFlagProvider;

  private Provider mediaDeleteProvider;

  private Provider deleteNotifierProvider;

  private Provider mediaRestoreProvider;

  private Provider metadataCacheProvider;

  private Provider deletionTrackerProvider;

  /**
   * Package-private; GalleryComponentBuilder.build creates it only after checking that both
   * builder fields are non-null.
   */
  GalleryComponentImpl(GalleryComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static GalleryComponentBuilder builder() {  
    return new GalleryComponentBuilder();
  }

  /**
   * Order matters: later factories take contextProvider, picassoCacheProvider and modelProvider, so
   * each must be assigned first or the factory receives a null field.
   */
  private void initialize(final GalleryComponentBuilder builder) {  
    // modelProvider and deletionTrackerProvider are used as they are, not passed through DoubleCheck.provider like the
    // rest.
    this.modelProvider = new ModelProvider(this, builder);
    // DoubleCheck caches the first Context it yields, so every factory that receives
    // contextProvider shares that single instance.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.applicationModule));
    this.picassoCacheProvider = DoubleCheck.provider(PicassoCacheFactory.create(builder.applicationModule));
    // Receives the cache provider rather than a cache, so the LruCache passed into providePicasso
    // is the same instance getPicassoCache() returns.
    this.picassoProvider = DoubleCheck.provider(PicassoFactory.create(builder.applicationModule, contextProvider, picassoCacheProvider));
    this.fileManagerProvider = DoubleCheck.provider(FileManagerFactory.create(builder.applicationModule, contextProvider));
    this.trackerProvider = DoubleCheck.provider(TrackerFactory.create(builder.applicationModule, contextProvider));
    this.permissionFlagProvider = DoubleCheck.provider(PermissionFlagFactory.create(builder.applicationModule));
    this.mediaDeleteProvider = DoubleCheck.provider(MediaDeleterFactory.create(builder.applicationModule, modelProvider));
    // Cached by DoubleCheck, so ActivityLifecycleTracker and every other caller of
    // getDeleteNotifier() get the same notifier and share its resumed count and enabled flag.
    this.deleteNotifierProvider = DoubleCheck.provider(DeleteNotifierFactory.create(builder.applicationModule, contextProvider));
    this.mediaRestoreProvider = DoubleCheck.provider(MediaRestorerFactory.create(builder.applicationModule, modelProvider));
    this.metadataCacheProvider = DoubleCheck.provider(MetadataCacheFactory.create(builder.applicationModule));
    this.deletionTrackerProvider = new DeletionTrackerProvider(this, builder);
  }

  @Override
  public MediaRepository getModel() {  
    // These casts are unchecked at compile time; a provider that returns the wrong type fails here
    // with ClassCastException.
    return (MediaRepository) modelProvider.get();
  }

  @Override
  public Picasso getPicasso() {  
    return (Picasso) picassoProvider.get();
  }

  @Override
  public LruCache getPicassoCache() {  
    return (LruCache) picassoCacheProvider.get();
  }

  @Override
  public FileManager getFileManager() {  
    return (FileManager) fileManagerProvider.get();
  }

  @Override
  public Tracker getTracker() {  
    return (Tracker) trackerProvider.get();
  }

  @Override
  public PermissionFlag getPermissionFlag() {  
    return (PermissionFlag) permissionFlagProvider.get();
  }

  @Override
  public MediaDeleter getMediaDeleter() {  
    return (MediaDeleter) mediaDeleteProvider.get();
  }

  @Override
  public DeleteNotifier getDeleteNotifier() {  
    return (DeleteNotifier) deleteNotifierProvider.get();
  }

  @Override
  public TrackingMediaRestorer getMediaRestorer() {  
    return (TrackingMediaRestorer) mediaRestoreProvider.get();
  }

  @Override
  public MetadataCache getMetadataCache() {  
    return (MetadataCache) metadataCacheProvider.get();
  }

  @Override
  public DeletionTracker getDeletionTracker() {  
    return (DeletionTracker) deletionTrackerProvider.get();
  }

}
